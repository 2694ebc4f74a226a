/*
 * Builds a PagedList over PaginationDataSource with a fake retriever and the app's default config.
 * It scrolls the list by calling loadAround at the last loaded index, and checks that pages 1, 2
 * and 3 are asked for in turn. Fetching runs on a single-thread executor and notifications on the
 * main thread. awaitSize therefore pumps the main looper until the list reaches the expected size.
 */
package app.pagination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.paging.PagedList;

import app.kit.common.paging.PagedListConfigKt;
import app.util.ui.MainThreadExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Clients list job: the paged list pages in 20 rows at a time as the list is scrolled, with the
 * default configuration (no placeholders, so the data source's first answer is accepted).
 */
@RunWith(RobolectricTestRunner.class)
public class PaginationDataSourceTest {
    /**
     * 45 rows make two full pages of 20 and a last page of 5.
     */
    private static final int TOTAL = 45;

    @Test
    public void pagesInTwentyRowsAtATimeAsTheListScrolls() throws Exception {
        List<Integer> pagesAsked = new ArrayList<>();
        // The stand-in server: page p of 20 rows, the last page shorter.
        Function2<Map<String, ?>, Continuation<? super List<String>>, Object> retriever = (arguments, continuation) -> {
            int page = (Integer) arguments.get("page");
            pagesAsked.add(page);
            List<String> rows = new ArrayList<>();
            // Page p covers rows from (p-1)*20 up to, but not including, min(p*20, 45), so page 3
            // yields client 40 to client 44.
            for (int row = (page - 1) * 20; row < Math.min(page * 20, TOTAL); row++) {
                rows.add("client " + row);
            }
            return rows;
        };
        Map<String, Object> arguments = new LinkedHashMap<>();
        arguments.put("page", 1);
        // The map holds the page number the source starts from.
        PaginationDataSource<String> dataSource = new PaginationDataSource<>(arguments, retriever);

        PagedList.Config config = PagedListConfigKt.defaultPagedListConfig();
        assertEquals(20, config.pageSize);
        assertFalse(config.enablePlaceholders);

        ExecutorService fetchExecutor = Executors.newSingleThreadExecutor();
        PagedList<String> list = new PagedList.Builder<>(dataSource, config)
                .setFetchExecutor(fetchExecutor)
                .setNotifyExecutor(MainThreadExecutor.INSTANCE)
                .build();

        awaitSize(list, 20);
        assertEquals("client 0", list.get(0));
        assertEquals("client 19", list.get(19));

        // Asking around index 19, the last loaded row, makes the list fetch the next page, rows 20
        // to 39.
        list.loadAround(19);
        awaitSize(list, 40);
        assertEquals("client 39", list.get(39));

        list.loadAround(39);
        awaitSize(list, TOTAL);
        assertEquals("client 44", list.get(TOTAL - 1));
        // Only the first three requests are compared, since the refreshed list and any later
        // request also add to pagesAsked.
        assertEquals(List.of(1, 2, 3), pagesAsked.subList(0, 3));
        // A new list on the same source (pull to refresh, returning to the screen) starts again at page 1.
        PagedList<String> refreshed = new PagedList.Builder<>(dataSource, config)
                .setFetchExecutor(fetchExecutor)
                .setNotifyExecutor(MainThreadExecutor.INSTANCE)
                .build();
        awaitSize(refreshed, 20);
        assertEquals("client 0", refreshed.get(0));

        // The list asks once more past the last page (an unaligned range, answered empty); let it end.
        for (int i = 0; i < 20; i++) {
            // Pumps the main looper for a while so the extra request can finish before the
            // executor is shut down.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        fetchExecutor.shutdown();
    }

    private static void awaitSize(PagedList<String> list, int size) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds; the final idle flushes any notification still queued, and
        // the exact size check also catches a list that grew too far.
        while (list.size() < size && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(size, list.size());
    }
}
