/*
 * Lays out a real RecyclerView holding SessionAdapter and two sessions, then checks the second
 * row's badge, its total and its paused text. Measuring and laying out the parent at 480 by 800
 * makes the RecyclerView create and bind its visible rows. That is what lets
 * findViewHolderForAdapterPosition return a holder.
 */
package app.event.session.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.session.ProductEventSessionVM;

import com.amulyakhare.textdrawable.TextDrawable;
import com.miretec.ils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

/**
 * Session rows of a product event: numbered round badge, total, listening and paused time.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionViewHolderTest {

    @Test
    public void rowShowsItsNumberAndTimes() {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme is set before any row is inflated.
        context.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        SessionAdapter adapter = new SessionAdapter();
        list.setAdapter(adapter);
        adapter.submitItems(Arrays.asList(
                new ProductEventSessionVM(1, 1, 1, 1, new Date(0), 600, 540, null, null, 0, "ssp"),
                new ProductEventSessionVM(2, 1, 1, 1, new Date(0), 125, 65, null, null, 0, "ssp")));
        FrameLayout parent = new FrameLayout(context);
        parent.addView(list, 480, 800);
        parent.measure(480, 800);
        parent.layout(0, 0, 480, 800);

        // For the second session, 125 total and 65 listened give the 60 expected as paused time,
        // and its badge is expected to be a TextDrawable reading 2.
        SessionViewHolder second = (SessionViewHolder) list.findViewHolderForAdapterPosition(1);
        assertTrue(second.imageView.getDrawable() instanceof TextDrawable);
        assertEquals("2", ((TextDrawable) second.imageView.getDrawable()).getText());
        assertEquals(context.getString(R.string.placeholder_total, app.util.DateUtils.formatDuration(125)), second.totalView.getText().toString());
        assertEquals(context.getString(R.string.placeholder_paused_time, app.util.DateUtils.formatDuration(60)), second.pauseView.getText().toString());
    }
}
