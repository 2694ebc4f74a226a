package app.adapter.diff;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;

import g.s.h_2;
import g.t.b.o_2;

import j.p.c.Intrinsics;

/**
 * Rows bind with the listener set at bind time; the diff callback is handed to the superclass.
 */
public abstract class BaseDiffAdapter<T, VH extends BaseItemViewHolder<T>> extends h_2<T, VH> {
    public ItemClickListener<T> listener = null;

    @Override
    public void g(VH holder, int position) {
        VH viewHolder = holder;
        Intrinsics.e(viewHolder, "p0");
        T item = j(position);
        Intrinsics.c(item);
        viewHolder.bindItem(item, this.listener);
    }

    @Override
    public void i(VH holder) {
        VH viewHolder = holder;
        Intrinsics.e(viewHolder, "holder");
        viewHolder.clearClick();
    }

    public BaseDiffAdapter(o_2.e<T> diffCallback, ItemClickListener<T> itemClickListener) {
        super(diffCallback);
        Intrinsics.e(diffCallback, "diffCallback");
        this.listener = itemClickListener;
    }

    // defaultsMask marks which arguments fall back to their defaults.
    public BaseDiffAdapter(o_2.e diffCallback, ItemClickListener itemClickListener, int defaultsMask) {
        super(diffCallback);
        Intrinsics.e(diffCallback, "diffCallback");
        int listenerDefault = defaultsMask & 2;
        this.listener = null;
    }
}
