/*
 * Displays one client session row: its start time, the title of its product event and how long was
 * listened out of the total, using TextViews found once in the constructor.
 */
package app.session.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.BaseItemViewHolder;
import app.adapter.ItemClickListener;
import app.client.details.view.ClientSessionVM;
import app.playback.session.ProductEventVM;
import app.util.DateUtils;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

public final class SessionItemViewHolder extends BaseItemViewHolder {
    public final TextView dateText;
    public final TextView titleText;
    public final TextView durationText;

    public SessionItemViewHolder(View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.text_date);
        this.titleText = (TextView) view.findViewById(R.id.text_title);
        this.durationText = (TextView) view.findViewById(R.id.text_duration);
    }

    @Override
    public void bindItem(Object obj, ItemClickListener listener) {
        // Items must be ClientSessionVM; a null item fails the parameter check after the cast.
        ClientSessionVM clientSession = (ClientSessionVM) obj;
        Intrinsics.checkNotNullParameter(clientSession, "item");
        super.bindItem(clientSession, listener);
        Context context = this.itemView.getContext();
        // Only the time of day is shown here; the date itself appears in the sticky header above
        // the row.
        this.dateText.setText(DateUtils.toHumanDate(clientSession.startedDate, "h:mm aa"));
        TextView textView = this.titleText;
        ProductEventVM productEventVM = clientSession.productEvent;
        // A session without a product event gets a null title, which leaves the TextView empty.
        textView.setText(productEventVM != null ? productEventVM.title : null);
        // The placeholder string receives two formatted durations, listened time first and total
        // time second.
        this.durationText.setText(context.getString(
                R.string.placeholder_session_duration, new Object[] { DateUtils.formatDuration(clientSession.listenedTime), DateUtils.formatDuration(clientSession.totalTime)
        }));
    }
}
