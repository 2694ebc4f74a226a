/*
 * Builds ProductEventVM rows from hand-made sessions and binds them through ProductEventAdapter
 * without a RecyclerView. It then checks the holder's text, its visibilities and its session bar.
 * The session and event helpers make the view models, and bind runs create and bind for position
 * 0. RecordingListener keeps what the row's buttons send, so the last test can compare it with the
 * bound item.
 */
package app.event.product.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.session.PlaybackActionData;
import app.playback.session.PlaybackActionVM;
import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventSessionVM;
import app.playback.session.ProductEventVM;

import com.miretec.ils.android.view.SessionsDurationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Product events job: a product event row shows the event, its sessions and the Play / Continue /
 * Replay action, and its buttons reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductEventRowTest {

    /**
     * The session's only playback action is a start at position from; interaction is passed twice,
     * and lastPosition goes into the playback data and also, as 0 when null, into a later
     * argument.
     */
    private static ProductEventSessionVM session(int id, long startedAt, int from, int interaction, Integer lastPosition) {
        List<PlaybackActionVM> actions = new ArrayList<>();
        actions.add(new PlaybackActionVM("started", from, new Date(startedAt)));
        return new ProductEventSessionVM(id, 1, 7, 3, new Date(startedAt), interaction, interaction,
                new PlaybackActionData(actions, lastPosition), null, lastPosition == null ? 0 : lastPosition, "ssp");
    }

    private static ProductEventVM event(boolean expanded, ProductEventSessionVM... sessions) {
        // Every event shares this metadata, and its 600 values are what the tests expect back as
        // "10:00 min" and as the session bar's maximum.
        ProductEventMetaData metadata = new ProductEventMetaData("url", "1", 600L, 600L, "event1", 10L, 600L, 60L, "product1", "Event one");
        return new ProductEventVM(7, "Event one", 1, metadata, new ArrayList<>(Arrays.asList(sessions)), expanded);
    }

    /**
     * Keeps only the last product passed to each callback, so a test can check identity with
     * assertSame.
     */
    private static final class RecordingListener implements ProductEventListener {
        ProductEventVM played;
        ProductEventVM expanded;
        boolean expandedState;

        @Override public void onPlayClick(ProductEventVM product, int position) { played = product; }

        @Override public void onExpandClick(ProductEventVM product, int position, boolean isExpanded) {
            expanded = product;
            expandedState = isExpanded;
        }

        @Override public void onItemClick(ProductEventVM item, int position) { }
    }

    /**
     * Asks the adapter for the view type of position 0, so the holder created is the kind the
     * adapter builds for that item; the casts hold only while that type is a
     * ProductEventViewHolder.
     */
    private static ProductEventViewHolder bind(ProductEventVM item, RecordingListener listener) {
        ProductEventAdapter adapter = new ProductEventAdapter(listener);
        adapter.submitItems(Arrays.asList(item));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder((ProductEventViewHolder) holder, 0);
        return (ProductEventViewHolder) holder;
    }

    @Test
    public void rowWithoutSessionsOffersPlay() {
        // With no sessions the row offers Play, hides the completed count and the expand button,
        // and has no session list.
        ProductEventViewHolder holder = bind(event(false), new RecordingListener());
        assertEquals("Event one", holder.titleView.getText().toString());
        assertEquals("10:00 min", holder.minutesView.getText().toString());
        assertEquals("Play", holder.replayButton.getText().toString());
        assertEquals(View.GONE, holder.completedSessionsView.getVisibility());
        assertEquals(View.GONE, holder.stateButton.getVisibility());
        assertEquals(null, holder.sessionsList);
    }

    @Test
    public void rowContinuesFromTheLatestSessionAndReplaysAFinishedOne() {
        // Session 1 starts at 1000, covers 0..200 and ends at 600; session 2 starts later at 2000,
        // covers 200..300 and ends at 300, so the latest session is unfinished and the button is
        // expected to read Continue.
        ProductEventVM halfway = event(true, session(1, 1000L, 0, 200, 600), session(2, 2000L, 200, 100, 300));
        ProductEventViewHolder holder = bind(halfway, new RecordingListener());
        assertEquals("Continue", holder.replayButton.getText().toString());
        assertEquals("2 sessions completed", holder.completedSessionsView.getText().toString());
        assertEquals(View.VISIBLE, holder.stateButton.getVisibility());
        // 0..200 and 200..300 touch, so the bar shows one range labelled with both sessions
        List<SessionsDurationView.SessionItem> items = holder.sessionsDurationView.getSessionItems();
        assertEquals(1, items.size());
        assertEquals(0, items.get(0).from);
        assertEquals(300, items.get(0).to);
        assertEquals(Arrays.asList(1, 2), items.get(0).orders);
        assertEquals(600, holder.sessionsDurationView.getMax());

        // A single session that reaches 600 of 600 is expected to turn the button into Replay.
        ProductEventVM finished = event(true, session(1, 1000L, 0, 600, 600));
        assertEquals("Replay", bind(finished, new RecordingListener()).replayButton.getText().toString());
    }

    @Test
    public void buttonsReachTheListener() {
        RecordingListener listener = new RecordingListener();
        // The event is built collapsed, so the expand callback is expected to carry false.
        ProductEventVM item = event(false, session(1, 1000L, 0, 100, 100));
        ProductEventViewHolder holder = bind(item, listener);
        holder.replayButton.performClick();
        assertSame(item, listener.played);
        holder.stateButton.performClick();
        assertSame(item, listener.expanded);
        assertEquals(false, listener.expandedState);
    }
}
