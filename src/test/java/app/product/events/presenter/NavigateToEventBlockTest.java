/*
 * Runs the presenter's NavigateToEventBlock against a real Dagger graph and records what it asks
 * of the screen. setUp points the API at an unreachable port, builds the repositories on a session
 * query that returns null for every call, attaches a RecordingView and selects event 1. Each test
 * then sets the presenter's product field and preview counters before open() runs the block to
 * completion on the test thread. The recorded user, product id, event and position, or the limit
 * flag, show which path the block took.
 */
package app.product.events.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.di.ApplicationModule;
import app.di.DaggerAppComponent;
import app.di.providers.AppModule;
import app.di.providers.DatabaseModule;
import app.di.providers.NetworkModule;
import app.di.providers.UtilityModule;
import app.db.SessionActionQuery;
import app.playback.session.PlaybackActionData;
import app.playback.session.ProductEventMetaData;
import app.playback.session.ProductEventSessionVM;
import app.playback.session.ProductEventVM;
import app.view.EventsView;

import com.miretec.ils.data.repository.productevent.ProductEventRepository;
import com.miretec.ils.data.repository.session.SessionRepository;
import com.miretec.ils.data.repository.session.local.SessionsLocalDataSource;
import com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import user.profile.User;

/**
 * Play / Continue / Replay job: the event opens in the session player at the start, at the last
 * position of its latest session, or again from the start once finished; a provider without a
 * client is held to the daily preview limit, which starts afresh on a new day.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigateToEventBlockTest {

    /** Records what the presenter asks of the screen. */
    static final class RecordingView implements EventsView {
        /**
         * All fields keep their defaults until navigateToEventSession or showLimitPreviewDialog
         * runs; openedPosition is an Integer, so null still means no navigation happened, and the
         * second test resets limitShown by hand between opens.
         */
        User openedUser;
        ProductEventVM openedEvent;
        Integer openedPosition;
        int openedProductId;
        boolean limitShown;

        @Override public void navigateToEventSession(User user, int productId, ProductEventVM event, int position) {
            openedUser = user;
            openedProductId = productId;
            openedEvent = event;
            openedPosition = position;
        }
        @Override public void showLimitPreviewDialog() { limitShown = true; }
        /**
         * The remaining callbacks do nothing, so only navigation and the limit dialog can be
         * observed.
         */
        @Override public void setScreenTitle(String screenTitle) { }
        @Override public void showNoUserPreview() { }
        @Override public void navigateToLearnMore() { }
        @Override public void notifyItemExpandStateChanged(int position, boolean collapseAll) { }
        @Override public void onEventsReady(List<ProductEventVM> events, Integer selectedIndex) { }
        @Override public void showOfflineDialog() { }
        @Override public void showErrorRes(int messageStringRes) { }
        @Override public void showErrorText(String messageText) { }
        @Override public void showServerError(String content) { }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void showErrorWithAppTitle(int messageRes) { }
        @Override public void showMessage(int messageRes) { }
    }

    private ProductEventsPresenter presenter;
    private RecordingView view;

    private String savedApiUrl;

    @After
    public void restoreApiUrl() {
        if (savedApiUrl == null) {
            System.clearProperty("miretec.api.url");
        } else {
            System.setProperty("miretec.api.url", savedApiUrl);
        }
    }

    @Before
    public void setUp() {
        // nothing listens here: a remote user lookup fails at once
        savedApiUrl = System.getProperty("miretec.api.url");
        System.setProperty("miretec.api.url", "http://127.0.0.1:9/prod/");
        Application app = RuntimeEnvironment.getApplication();
        // Only this component's providers are used below: the presenter takes its user repository,
        // session tracker and analytics tracker from it, and the event repository its event
        // service and remote session source.
        DaggerAppComponent component = new DaggerAppComponent(new ApplicationModule(app), new UtilityModule(),
                new NetworkModule(), new DatabaseModule(), new AppModule(), null);
        // the local session store (Room) is not needed to open an event: a stand-in that answers nothing
        SessionActionQuery noSessions = (SessionActionQuery) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionActionQuery.class}, (proxy, method, args) -> null);
        ProductEventRepository events = new ProductEventRepository(component.productEventServiceProvider.get(),
                new SessionRepository(component.sessionsRemoteDataSourceProvider.get(), new SessionsLocalDataSource(noSessions)));
        presenter = new ProductEventsPresenter(events, component.userRepositoryProvider.get(),
                component.sessionTrackerProvider.get(), component.analyticsTrackerProvider.get());
        view = new RecordingView();
        presenter.attachView(view);
        presenter.selectedEventId = 1;
    }

    /**
     * Builds a session with the given id, start time and last position; every other argument is
     * the same in each call, and its action list is empty.
     */
    private static ProductEventSessionVM session(int id, long startedAt, Integer lastPosition) {
        return new ProductEventSessionVM(id, 1, 7, 3, new Date(startedAt), 100, 100,
                new PlaybackActionData(new ArrayList<>(), lastPosition), null, 0, "ssp");
    }

    /**
     * The sessions are copied into a new ArrayList, so the event holds a mutable list of its own;
     * with no arguments the event has no sessions.
     */
    private static ProductEventVM event(ProductEventSessionVM... sessions) {
        ProductEventMetaData metadata = new ProductEventMetaData("url", "1", 600L, 600L, "event1", 10L, 600L, 60L, "product1", "Event one");
        return new ProductEventVM(7, "Event one", 1, metadata, new ArrayList<>(Arrays.asList(sessions)), false);
    }

    private void open(ProductEventVM event) throws InterruptedException {
        NavigateToEventBlock block = new NavigateToEventBlock(presenter, event);
        // runBlocking holds the test thread until the suspending invoke returns, so the view's
        // recorded fields are final when open returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> block.invoke(continuation));
    }

    private static User client() {
        // A user whose role list holds "client"; assigned to presenter.product it sends the block
        // straight to the session player.
        return new User(3, "Client One", "client1@example.com", "", null, null, null, null, Arrays.asList("client"));
    }

    @Test
    public void playStartsAtTheBeginningAndContinueAtTheLastPosition() throws Exception {
        presenter.product = client();
        ProductEventVM fresh = event();
        open(fresh);
        assertSame(fresh, view.openedEvent);
        // An event with no sessions has no last position, so the player opens at 0.
        assertEquals(Integer.valueOf(0), view.openedPosition);
        assertEquals(1, view.openedProductId);
        // assertSame: the very User object set on the presenter is passed on.
        assertSame(presenter.product, view.openedUser);

        // the latest session (by start) stopped at 300 of 600
        open(event(session(1, 1000L, 500), session(2, 2000L, 300)));
        // Session 2 started at 2000 and session 1 at 1000, so session 2's 300 is used, not session
        // 1's larger 500.
        assertEquals(Integer.valueOf(300), view.openedPosition);

        // a finished event is replayed from the start
        open(event(session(1, 1000L, 600)));
        // The only session's last position is 600, the full length, so the block starts at 0
        // instead of at the end.
        assertEquals(Integer.valueOf(0), view.openedPosition);
    }

    @Test
    public void previewLimitHoldsForTheDayAndStartsAfreshOnANewDay() throws Exception {
        // A null product means no client, which puts the block under the preview limit; a total of
        // 1300 with the last session time set to now counts as today's use and already reaches the
        // limit.
        presenter.product = null;
        presenter.userRepository.setTotalSessionsTime(1300L);
        presenter.userRepository.setLastSessionTime(System.currentTimeMillis());
        open(event());
        assertTrue(view.limitShown);
        // When the limit dialog shows, navigation does not happen at all.
        assertNull(view.openedEvent);

        // the last preview session was yesterday: the day's total starts again at 0
        view.limitShown = false;
        // 26 × 3600 × 1000 = 93,600,000 ms back is more than a full day, so isNewDay holds
        // whatever the current time of day is.
        presenter.userRepository.setLastSessionTime(System.currentTimeMillis() - 26L * 3600 * 1000);
        assertTrue(presenter.savePreviewTimeManager.isNewDay());
        open(event());
        assertFalse(view.limitShown);
        // On the new day today's session time reads 0, so the stored 1300 no longer counts against
        // the limit.
        assertEquals(0L, presenter.savePreviewTimeManager.getTodaySessionTime());
    }
}
