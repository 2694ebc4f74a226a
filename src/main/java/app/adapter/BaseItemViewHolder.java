package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j.p.c.Intrinsics;

public abstract class BaseItemViewHolder<T> extends RecyclerView.a0 {
    public BaseItemViewHolder(View view) {
        super(view);
        Intrinsics.e(view, "view");
    }

    public void bindItem(final T item, final ItemClickListener<T> listener) {
        View view = this.b_4;
        Intrinsics.d(view, "itemView");
        b.g.a.c.a.E1(view, 700L, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener and item are captured at bind time; a null listener makes clicks do
                // nothing.
                ItemClickListener<T> clickListener = listener;
                if (clickListener != null) {
                    T clickedItem = item;
                    Intrinsics.c(clickedItem);
                    clickListener.onItemClick(clickedItem, BaseItemViewHolder.this.f());
                }
            }
        });
    }

    /**
     * Leaves the view with no click handler until the next bindItem.
     */
    public void clearClick() {
        this.b_4.setOnClickListener((View.OnClickListener) null);
    }
}
