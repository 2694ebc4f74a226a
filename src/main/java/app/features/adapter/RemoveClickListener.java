/*
 * Handles clicks on a row's remove icon. It keeps the holder, the listener and the bound item, and
 * on each click passes the item and the holder's current adapter position to onRemoveClick.
 */
package app.features.adapter;

import android.view.View;

import app.adapter.ItemClickListener;
import app.features.coroutines.FeatureItem;

public final class RemoveClickListener implements View.OnClickListener {
    public final FeatureViewHolder holder;
    public final ItemClickListener listener;
    public final FeatureItem item;

    public RemoveClickListener(FeatureViewHolder holder, ItemClickListener listener, FeatureItem item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ItemClickListener itemClickListener = this.listener;
        // The field is typed as the generic ItemClickListener, so the remove event is delivered
        // only when that listener also implements FeatureItemClickListener; otherwise the click
        // does nothing.
        FeatureItemClickListener listener = itemClickListener instanceof FeatureItemClickListener ? (FeatureItemClickListener)itemClickListener : null;
        if (listener != null) {
            // The position is read when the click happens, not when the row was bound.
            listener.onRemoveClick(this.item, holder.getAdapterPosition());
        }
    }
}
