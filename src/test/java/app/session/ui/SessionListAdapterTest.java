/*
 * Builds a three-item paged list of client sessions from an in-memory data source and hands it to
 * SessionListAdapter. The test checks the header id the adapter gives each row, then lays out a
 * RecyclerView with the sticky-header decoration and checks the date text a bound header shows.
 * Loading runs on the calling thread, so the list is filled before the adapter sees it.
 */
package app.session.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.details.view.ClientSessionVM;
import app.kit.common.paging.PagedListConfigKt;

import com.miretec.ils.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Client details job: the client's sessions, newest first, grouped under one sticky header per day.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListAdapterTest {

    /**
     * Only the id and the date vary between items; every other constructor argument is the same
     * for all of them. Month 11 is December because GregorianCalendar counts months from 0, and
     * the date is taken in the default zone.
     */
    private static ClientSessionVM session(int id, int day, int hour) {
        return new ClientSessionVM(id, 1, null, new GregorianCalendar(2026, 11, day, hour, 0).getTime(), 600, 540, 600L, 0);
    }

    @Test
    public void sessionsOfOneDayShareOneHeader() {
        // The list is newest first: the 14th at 18:00, the 14th at 9:00, then the 12th at 9:00, so
        // the first two rows fall on one day.
        final List<ClientSessionVM> sessions = Arrays.asList(session(3, 14, 18), session(2, 14, 9), session(1, 12, 9));
        PositionalDataSource<ClientSessionVM> source = new PositionalDataSource<ClientSessionVM>() {
            @Override
            public void loadInitial(LoadInitialParams params, LoadInitialCallback<ClientSessionVM> callback) {
                // All three items arrive in the initial load, starting at position 0.
                callback.onResult(sessions, 0);
            }

            @Override
            public void loadRange(LoadRangeParams params, LoadRangeCallback<ClientSessionVM> callback) {
                // Any further range comes back empty, so the list never grows past the three
                // initial items.
                callback.onResult(Arrays.<ClientSessionVM>asList());
            }
        };
        // Running Runnable::run as both executors makes fetch and notify synchronous, so the list
        // is already loaded when build() returns.
        PagedList<ClientSessionVM> list = new PagedList.Builder<>(source, PagedListConfigKt.defaultPagedListConfig())
                .setFetchExecutor(Runnable::run)
                .setNotifyExecutor(Runnable::run)
                .build();

        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        SessionListAdapter adapter = new SessionListAdapter();
        adapter.submitList(list);
        assertEquals(3, adapter.getItemCount());
        // The expected ids are the position of each day's first row: 0 for both sessions on the
        // 14th and 2 for the one on the 12th.
        assertEquals(0L, adapter.getHeaderId(0));
        assertEquals(0L, adapter.getHeaderId(1));
        assertEquals(2L, adapter.getHeaderId(2));

        // The sticky-headers library (jetified for androidx) decorates the list and binds the day.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        recyclerView.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(context);
        // The RecyclerView is attached and sized at 480×800 and then laid out, so that the
        // decoration and the adapter run as they would on screen.
        parent.addView(recyclerView, 480, 800);
        parent.measure(480, 800);
        parent.layout(0, 0, 480, 800);
        SessionHeaderViewHolder header = (SessionHeaderViewHolder) adapter.onCreateHeaderViewHolder(recyclerView);
        // Position 2 is the session on the 12th, so its header must show that day in the "MMM d,
        // yyyy" form.
        adapter.onBindHeaderViewHolder(header, 2);
        assertEquals("Dec 12, 2026", header.dateText.getText().toString());
    }
}
