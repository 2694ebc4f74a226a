/*
 * Base paged adapter: PagedListAdapter diffs incoming pages with the given DiffUtil callback. Each
 * bind passes the item at that position, plus the shared listener, to the view holder. On recycle
 * the holder's click handler is cleared.
 */
package app.adapter.diff;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDiffAdapter<T, VH extends BaseItemViewHolder<T>> extends PagedListAdapter<T, VH> {
    public ItemClickListener<T> listener = null;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        VH viewHolder = holder;
        Intrinsics.checkNotNullParameter(viewHolder, "p0");
        // getItem can return null for a placeholder that is not loaded yet. checkNotNull then
        // throws a NullPointerException, so binding needs placeholders to be disabled or already
        // loaded.
        T item = getItem(position);
        Intrinsics.checkNotNull(item);
        viewHolder.bindItem(item, this.listener);
    }

    @Override
    public void onViewRecycled(VH holder) {
        VH viewHolder = holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        viewHolder.clearClick();
    }

    /**
     * The listener may be null, in which case clicks on rows do nothing.
     */
    public BaseDiffAdapter(DiffUtil.ItemCallback<T> diffCallback, ItemClickListener<T> itemClickListener) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        this.listener = itemClickListener;
    }

    // defaultsMask marks which arguments fall back to their defaults.
    public BaseDiffAdapter(DiffUtil.ItemCallback diffCallback, ItemClickListener itemClickListener, int defaultsMask) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        int listenerDefault = defaultsMask & 2;
        this.listener = null;
    }
}
