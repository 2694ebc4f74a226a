package app.event.product.list;

import androidx.annotation.NonNull;

import app.adapter.ItemClickListener;
import app.playback.session.ProductEventVM;

/**
 * A callback class for click events on a rendered [ProductEventVM].
 */
public interface ProductEventListener extends ItemClickListener<ProductEventVM> {

  /**
   * Callback for when a ProductEvent-Playable is clicked.
   *
   * @param product  The related [ProductEventVM].
   * @param position Position of [product].
   */
  void onPlayClick(@NonNull ProductEventVM product, int position);

  /**
   * Callback for when the expand/collapse button of a product is clicked by the user.
   *
   * @param product  The related [ProductEventVM].
   * @param position Position of [product].
   */
  void onExpandClick(@NonNull ProductEventVM product, int position, boolean isExpanded);
}
