/*
 * Supplies rows for a list of ProductEventVM items, choosing an expanded or collapsed row layout
 * from each item's expanded flag. getItemViewType reads the flag, onCreateViewHolder inflates the
 * matching layout, and both layouts are bound by the same ProductEventViewHolder.
 */
package app.event.product.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;
import app.playback.session.ProductEventVM;

import com.miretec.ils.R;

/**
 * ProductEvent Adapter which binds to [ProductEventVM]s.
 */
public final class ProductEventAdapter extends BaseItemAdapter {

  public ProductEventAdapter(ProductEventListener listener) {
    super(listener);
  }

  @Override @NonNull public RecyclerView.ViewHolder
  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    @LayoutRes int layout;

    // Unknown view types fall through to the expanded layout, so only VIEW_TYPE_COLLAPSED yields
    // the collapsed row.
    switch (viewType) {
      case VIEW_TYPE_EXPANDED:
      default:
        layout = R.layout.item_product_event_expanded;
        break;
      case VIEW_TYPE_COLLAPSED:
        layout = R.layout.item_product_event_collapsed;
        break;
    }
    final View view = LayoutInflater
        .from(parent.getContext())
        .inflate(layout, parent, false);

    return new ProductEventViewHolder(view);
  }

  @Override public int getItemViewType(int position) {
    return ((ProductEventVM) getItems().get(position)).expanded ? VIEW_TYPE_EXPANDED : VIEW_TYPE_COLLAPSED;
  }

  private static final int VIEW_TYPE_EXPANDED = 34;
  private static final int VIEW_TYPE_COLLAPSED = 17;
}
