package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import j.k.f_2;
import j.p.c.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows bind with the listener set at bind time.
 */
public abstract class BaseItemAdapter<T, VH extends BaseItemViewHolder<T>> extends RecyclerView.e<VH> {
    public ItemClickListener<T> listener = null;

    public final List<T> items = new ArrayList();

    @Override
    public int d() {
        return this.items.size();
    }

    @Override
    public void g(VH holder, int position) {
        VH viewHolder = holder;
        Intrinsics.e(viewHolder, "p0");
        viewHolder.bindItem(this.items.get(position), this.listener);
    }

    @Override
    public void i(VH holder) {
        VH viewHolder = holder;
        Intrinsics.e(viewHolder, "holder");
        viewHolder.clearClick();
    }

    public final List<T> getItems() {
        return f_2.C(this.items);
    }

    public BaseItemAdapter(ItemClickListener<T> itemClickListener) {
        this.listener = itemClickListener;
    }

    public final void submitItems(List<? extends T> value) {
        Intrinsics.e(value, "value");
        // Old items are dropped before new ones are added, so an empty list empties the adapter.
        this.items.clear();
        this.items.addAll(value);
        a_4.b();
    }
}
