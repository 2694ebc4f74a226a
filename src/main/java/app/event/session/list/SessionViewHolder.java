/*
 * Fills one session row. It shows a round badge with the row's 1-based number in the primary color
 * and the start date, then the total, listening and paused durations. The paused duration is
 * derived as total time minus interaction time, so 300 and 240 give 60.
 */
package app.event.session.list;

import android.content.Context;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.playback.session.ProductEventSessionVM;
import app.util.DateUtils;

import com.amulyakhare.textdrawable.TextDrawable;

import com.miretec.ils.R;

/**
 * Session view-holder which binds [ProductEventSessionVM] entities.
 */
public final class SessionViewHolder extends BaseItemViewHolder {

  public final ImageView imageView;
  public final TextView dateView;
  public final TextView totalView;
  public final TextView listeningView;
  public final TextView pauseView;

  public SessionViewHolder(@NonNull View view) {
    super(view);

    imageView = view.findViewById(R.id.image_product_session);
    dateView = view.findViewById(R.id.text_date);
    totalView = view.findViewById(R.id.text_total);
    listeningView = view.findViewById(R.id.text_listening);
    pauseView = view.findViewById(R.id.text_pause);
  }

  @Override public void bindItem(Object item, ItemClickListener c) {
    final ProductEventSessionVM vm = (ProductEventSessionVM) item;

    final Context context = itemView.getContext();

    super.bindItem(vm, c);

    final int color = ContextCompat.getColor(context, R.color.colorPrimary);

    // The adapter position is zero-based, so the first row shows 1.
    int position = (getAdapterPosition() + 1);
    {
      /* Round drawable showing the session number */
      final String text = String.valueOf(position);

      // TextDrawable draws the number as text inside a filled circle of the primary color.
      final TextDrawable drawable = TextDrawable.builder().buildRound(text, color);

      imageView.setImageDrawable(drawable);
    }

    /* Date */
    dateView.setText(
        DateUtils.toHumanDate(vm.startedAt, "MMM d, yyyy h:mm aa")
    );

    /* Total */
    totalView.setText(
        context.getString(
            R.string.placeholder_total,
            DateUtils.formatDuration(vm.totalTime)
        )
    );

    /* Listening */
    listeningView.setText(
        context.getString(
            R.string.placeholder_listening,
            DateUtils.formatDuration(vm.totalInteractionTime)
        )
    );

    /* Pause time */
    pauseView.setText(
        context.getString(
            R.string.placeholder_paused_time,
            DateUtils.formatDuration(vm.totalTime - vm.totalInteractionTime)
        )
    );
  }
}
