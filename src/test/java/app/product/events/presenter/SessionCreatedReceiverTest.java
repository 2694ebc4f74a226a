/*
 * Registers a ProductEventsFragment's session receiver on the application without attaching the
 * fragment, fills its adapter with two event rows and sends session-created broadcasts carrying a
 * ProductEventSessionVM extra. Idling the main looper delivers them, after which the test checks
 * which row's session list grew and that nothing is added twice.
 */
package app.product.events.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.playback.session.PlaybackActionData;
import app.playback.session.ProductEventSessionVM;
import app.playback.session.ProductEventVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Live update job: a session created while the product events screen is open arrives by the
 * "action.miretec.session.created" broadcast and joins its event's row.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCreatedReceiverTest {

    private static ProductEventVM event(int id) {
        // Each event starts with an empty, mutable sessions list that the receiver adds to.
        return new ProductEventVM(id, "Event " + id, id, null, new ArrayList<>(), false);
    }

    private static ProductEventSessionVM session(int id, int eventId, String type) {
        // The type is the last argument; in this test "ssp" sessions are added and "vlt" ones
        // ignored.
        return new ProductEventSessionVM(id, 1, eventId, 3, new Date(1000L * id), 60, 60,
                new PlaybackActionData(), null, 60, type);
    }

    @Test
    public void createdSessionJoinsItsEventRowOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ProductEventsFragment fragment = new ProductEventsFragment();
        ProductEventVM first = event(7);
        ProductEventVM second = event(8);
        fragment.adapter.submitItems(Arrays.asList(first, second));
        // Registration uses the fragment's own filter, so only its action reaches the receiver.
        app.registerReceiver(fragment.sessionReceiver, ProductEventsFragment.sessionCreatedFilter);

        ProductEventSessionVM created = session(41, 8, "ssp");
        Intent intent = new Intent("action.miretec.session.created").putExtra("session.data", created);
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, first.sessions.size());
        assertEquals(1, second.sessions.size());
        // The session goes to the row whose id matches its event id 8, not to the first row.
        assertEquals(created, second.sessions.get(0));

        // the same session broadcast again, and a session of another type, are not added
        app.sendBroadcast(intent);
        app.sendBroadcast(new Intent("action.miretec.session.created").putExtra("session.data", session(42, 8, "vlt")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.sessions.size());
        // assertSame: the row object stays in place rather than being replaced.
        assertSame(second, fragment.adapter.getItems().get(1));
    }
}
