/*
 * Base RecyclerView adapter that keeps its rows in a mutable list. On bind it hands each row's
 * item, together with the one shared click listener, to the view holder. On recycle it has the
 * holder drop its click handler. Callers replace the whole list through submitItems and read a
 * snapshot through getItems.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T, VH extends BaseItemViewHolder<T>> extends RecyclerView.Adapter<VH> {
    public ItemClickListener<T> listener = null;

    public final List<T> items = new ArrayList();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        VH viewHolder = holder;
        Intrinsics.checkNotNullParameter(viewHolder, "p0");
        viewHolder.bindItem(this.items.get(position), this.listener);
    }

    @Override
    public void onViewRecycled(VH holder) {
        VH viewHolder = holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        viewHolder.clearClick();
    }

    public final List<T> getItems() {
        // Returns a new list built by toList, so changes the caller makes do not reach the
        // adapter's own items.
        return CollectionsKt.toList(this.items);
    }

    public BaseItemAdapter(ItemClickListener<T> itemClickListener) {
        this.listener = itemClickListener;
    }

    public final void submitItems(List<? extends T> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Clearing and then adding replaces everything. notifyDataSetChanged then rebinds every
        // row, with no per-item animations.
        this.items.clear();
        this.items.addAll(value);
        notifyDataSetChanged();
    }
}
