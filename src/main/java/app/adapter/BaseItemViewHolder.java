/*
 * Base view holder that makes its whole row view clickable through a DebouncedClickListener built
 * with 700L. The handler forwards the bound item and its adapter position to the listener, and
 * clearClick removes it; the adapters call clearClick when a view is recycled.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ui.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseItemViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public void bindItem(final T item, final ItemClickListener<T> listener) {
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        view.setOnClickListener(new DebouncedClickListener(700L, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ItemClickListener<T> clickListener = listener;
                // A null listener leaves the row clickable but doing nothing.
                if (clickListener != null) {
                    T clickedItem = item;
                    Intrinsics.checkNotNull(clickedItem);
                    // The position is read at click time, not bind time, so it reflects moves made
                    // since binding.
                    clickListener.onItemClick(clickedItem, BaseItemViewHolder.this.getAdapterPosition());
                }
            }
        }));
    }

    public void clearClick() {
        this.itemView.setOnClickListener((View.OnClickListener) null);
    }
}
