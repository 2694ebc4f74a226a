/*
 * Holds one program row: the constructor looks up the title, status and image views once, and
 * bindItem fills them from a ProductVm each time the row is bound. Taps go through the debounced
 * click helper, with a 700 ms interval, to a ProgramClickListener, which reports the item and its
 * position to the given ItemClickListener.
 */
package app.ui.program.list;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.home.products.setup.ProductVm;
import app.playback.session.ProductMetadataVM;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.miretec.ils.R;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import app.util.hex.CommonUtils;

public final class ProgramViewHolder extends BaseItemViewHolder {
   public final TextView titleView;
   public final TextView statusView;
   public final ImageView imageView;
   public final View itemView;

   @Override
   public void bindItem(Object item, ItemClickListener listener) {
      ProductVm product = (ProductVm)item;
      Intrinsics.checkNotNullParameter(product, "item");
      View rootView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
      CommonUtils.setOnDebouncedClickListener(rootView, 700L, new ProgramClickListener(this, listener, product));
      this.titleView.setText(product.name);
      // The status label is shown (0) only for available products and gone (8) otherwise.
      this.statusView.setVisibility(product.isAvailable?0:8);
      View view = this.itemView;
      // The loader is tied to the fragment or activity that hosts the row.
      RequestManager requestManager = Glide.with(view);
      String noPicture = null;
      ProductMetadataVM metadata = product.metadata;
      // With no metadata the model is null, so Glide shows the login logo drawable set as the
      // error image; a failed load shows it too.
      RequestBuilder<Drawable> options = requestManager.load(metadata != null?metadata.pictureUrl:noPicture).error(R.drawable.ic_login_logo);
      Objects.requireNonNull(options);
      options.centerCrop().into(this.imageView);
   }

   public ProgramViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      this.itemView = view;
      View titleView = view.findViewById(R.id.text_title);
      Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.text_title)");
      this.titleView = (TextView)titleView;
      View statusView = view.findViewById(R.id.text_status);
      Intrinsics.checkNotNullExpressionValue(statusView, "view.findViewById(R.id.text_status)");
      this.statusView = (TextView)statusView;
      View imageView = view.findViewById(R.id.image_program);
      Intrinsics.checkNotNullExpressionValue(imageView, "view.findViewById(R.id.image_program)");
      this.imageView = (ImageView)imageView;
   }
}
