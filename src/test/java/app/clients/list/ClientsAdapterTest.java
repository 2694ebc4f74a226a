/*
 * Builds a two-user PagedList, binds it through ClientsAdapter into a real RecyclerView and checks
 * the second row's text and its click. The data source, the direct executors and an explicit
 * layout pass make all loading and binding happen on the test thread before the asserts run.
 */
package app.clients.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kit.common.paging.PagedListConfigKt;

import com.miretec.ils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import user.profile.User;

/**
 * Clients list job: each row shows the client's name and "Never" when there is no session yet, and
 * a tap hands the client to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientsAdapterTest {

    @Test
    public void rowsShowClientsAndTapsHandThemOver() {
        // The second user, with nulls in the four slots before the role list, is the row whose
        // name, last-seen text and click are checked.
        final List<User> users = Arrays.asList(
                new User(7, "Ada Lovelace", "ada@example.com", "", null, null, null, null, Collections.singletonList("client")),
                new User(8, "Alan Turing", "alan@example.com", "", null, null, null, null, Collections.singletonList("client")));
        PositionalDataSource<User> source = new PositionalDataSource<User>() {
            @Override
            public void loadInitial(LoadInitialParams params, LoadInitialCallback<User> callback) {
                // Returns the whole list at position 0, so the first load is complete.
                callback.onResult(users, 0);
            }

            @Override
            public void loadRange(LoadRangeParams params, LoadRangeCallback<User> callback) {
                // There are no rows beyond the first load, so every later range is empty.
                callback.onResult(new ArrayList<User>());
            }
        };
        // The direct executors run loading and notification on the calling thread, so the list is
        // already filled when build returns.
        PagedList<User> list = new PagedList.Builder<>(source, PagedListConfigKt.defaultPagedListConfig())
                .setFetchExecutor(Runnable::run)
                .setNotifyExecutor(Runnable::run)
                .build();

        Context context = RuntimeEnvironment.getApplication();
        // The app theme is set on the context before any row view is inflated with it.
        context.setTheme(R.style.AppTheme);
        final List<User> tapped = new ArrayList<>();
        // The listener only records the item, so the assert can check which item came and how
        // often.
        ClientsAdapter adapter = new ClientsAdapter((item, position) -> tapped.add(item));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.submitList(list);
        FrameLayout parent = new FrameLayout(context);
        // Measuring and laying out the parent makes the RecyclerView create and bind its rows;
        // without this there is no view holder for position 1.
        parent.addView(recyclerView, 480, 800);
        parent.measure(480, 800);
        parent.layout(0, 0, 480, 800);

        ClientViewHolder second = (ClientViewHolder) recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Alan Turing", second.nameText.getText().toString());
        // The expected text comes from the resource, so the check holds in whatever locale the
        // runner uses.
        assertEquals(context.getString(R.string.title_never), second.lastSeenText.getText().toString());
        second.itemView.performClick();
        // Exactly one tap was recorded, and it carried the second user.
        assertEquals(Collections.singletonList(users.get(1)), tapped);
    }
}
