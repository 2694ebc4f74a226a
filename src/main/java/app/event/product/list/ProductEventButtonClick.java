/*
 * One listener object per button and bound item. It forwards the click to the ProductEventListener
 * with the item and the holder's current adapter position.
 */
package app.event.product.list;

import android.view.View;

import app.playback.session.ProductEventVM;

/**
 * Click on one of a product event row's buttons: action 0 is the expand/collapse toggle, action 1
 * the play/continue/replay button. The position is read at click time; a null listener ignores the
 * click.
 */
public final class ProductEventButtonClick implements View.OnClickListener {
  public static final int ACTION_EXPAND = 0;
  public static final int ACTION_PLAY = 1;

  public final int action;
  public final ProductEventViewHolder holder;
  public final ProductEventListener listener;
  public final ProductEventVM item;

  public ProductEventButtonClick(int action, ProductEventViewHolder holder, ProductEventListener listener, ProductEventVM item) {
    this.action = action;
    this.holder = holder;
    this.listener = listener;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    if (listener == null) {
      return;
    }
    if (action == ACTION_EXPAND) {
      // Passes the item's expanded flag as it was before the click. Any action other than
      // ACTION_EXPAND goes to onPlayClick.
      listener.onExpandClick(item, holder.getAdapterPosition(), item.expanded);
    } else {
      listener.onPlayClick(item, holder.getAdapterPosition());
    }
  }
}
