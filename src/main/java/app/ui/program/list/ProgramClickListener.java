package app.ui.program.list;

import android.view.View;

import app.adapter.ItemClickListener;
import app.home.products.setup.ProductVm;

/**
 * Forwards a row tap to the shared item listener, passing the bound product and a value read from
 * the holder.
 */
public final class ProgramClickListener implements View.OnClickListener {
   public final ProductVm item;
   public final ItemClickListener listener;
   public final ProgramViewHolder holder;

   @Override
   public final void onClick(View it) {

      ItemClickListener clickListener;
      // A null listener makes the tap a no-op. The position is read when tapped, not when the row
      // was bound.
      if((clickListener = this.listener) != null) {
         clickListener.onItemClick(this.item, this.holder.getAdapterPosition());
      }

   }

   public ProgramClickListener(ProgramViewHolder holder, ItemClickListener listener, ProductVm item) {
      this.holder = holder;
      this.listener = listener;
      this.item = item;
   }
}
