/*
 * Makes program rows for a RecyclerView: every view type inflates item_program without attaching
 * it to the parent and wraps it in a ProgramViewHolder. The click listener is handed to the base
 * adapter.
 */
package app.ui.program.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;
import app.adapter.ItemClickListener;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramAdapter extends BaseItemAdapter {
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new ProgramViewHolder(view);
   }

   /**
    * The listener must not be null; the null check runs after the base constructor has received
    * it.
    */
   public ProgramAdapter(ItemClickListener onItemClickListener) {
      super(onItemClickListener);
      Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
   }
}
