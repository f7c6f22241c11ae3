/*
 * Drives the first tab of the home screen under Robolectric and compares what its feeds show with
 * the id lists that Screens.ids fetches from the local server for the same request path. Each test
 * opens a new HomeActivity through Screens.home, which returns once the bind dialog shows.
 * tearDown then unregisters that activity from the default EventBus so no subscriber carries over
 * into the next test. Feeds are checked as 31 rows, which is one page of 30 plus a last row that
 * waitFooter reads as the footer. Scrolling to that last row asks for the next page, and the test
 * checks exactly which positions the adapter reports inserted.
 */
package com.example.wallpaper;

import static com.example.wallpaper.Screens.home;
import static com.example.wallpaper.Screens.ids;
import static com.example.wallpaper.Screens.insertions;
import static com.example.wallpaper.Screens.list;
import static com.example.wallpaper.Screens.page;
import static com.example.wallpaper.Screens.positions;
import static com.example.wallpaper.Screens.refresh;
import static com.example.wallpaper.Screens.rows;
import static com.example.wallpaper.Screens.showLast;
import static com.example.wallpaper.Screens.tap;
import static com.example.wallpaper.Screens.waitFor;
import static com.example.wallpaper.Screens.waitFooter;
import static com.example.wallpaper.Screens.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.wallpaper.main.activity.home.HomeActivity;
import com.example.wallpaper.main.activity.home.SearchActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 推荐 tab: its three vertical feeds and 小姐姐. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {
    /**
     * Kept in a field so that tearDown reaches whichever activity the test opened; it stays null
     * if home() times out, and leave ignores null.
     */
    private HomeActivity activity;

    @After
    public void tearDown() {
        Screens.leave(activity);
    }

    @Test
    public void eachFeedShowsItsListPagesOnAndRefreshesFromZero() throws Exception {
        activity = home();
        // Index i here is page i of the first fragment's ViewPager; each check adds "&skip=N" to
        // its path.
        String[] paths = {"vertical/recommend?adult=true", "vertical/ios?order=new", "vertical/ios?order=hot"};
        for (int i = 0; i < paths.length; i++) {
            View feed = page(activity.fragments.get(0), i).requireView();
            RecyclerView list = list(feed);
            // 31 rows is one page of 30 plus the last row, which waitFooter treats as the footer.
            waitRows(list, 31);
            assertEquals(3, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
            // Tapping the first row starts an intent whose "idLists" must equal, in order, the
            // server's first page for this feed.
            assertEquals(ids("wallpaper/" + paths[i] + "&skip=0"),
                    tap(activity, list, 0).getStringArrayListExtra("idLists"));

            // The observer is registered before showLast so that it records the append of the next
            // page; registering after the scroll could miss that insertion.
            List<Integer> inserted = insertions(list);
            // Binding the last row asks for one more page, so the count goes from 31 to 61, that
            // is 31 + 30.
            showLast(list);
            waitRows(list, 61);
            // positions(30, 60) is 30 through 59, so the new page lands right after the first page
            // and position 60, the last of 61, is not among them.
            assertEquals(positions(30, 60), inserted);
            // Row 30 is the first row of the second page, so its "id" extra must be the first id
            // of the skip=30 answer.
            assertEquals(ids("wallpaper/" + paths[i] + "&skip=30").get(0),
                    tap(activity, list, 30).getStringExtra("id"));

            // The count has to drop from 61 back to 31, which shows that the refresh replaces the
            // rows instead of appending to them.
            refresh(feed);
            waitRows(list, 31);
        }
    }

    @Test
    public void searchIconAndTextOpenTheSearch() {
        activity = home();
        View feed = page(activity.fragments.get(0), 0).requireView();
        // getNextStartedActivity consumes the intent, so each pass checks only its own click; a
        // click that starts nothing gives null and fails the test.
        for (int id : new int[]{R.id.iv_search, R.id.tv_search}) {
            feed.findViewById(id).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        }
    }

    @Test
    public void littleSisterPagesToTheEndAndRefreshMovesToTheNextKeyword() throws Exception {
        activity = home();
        // Page 3 of the same pager is a two-column feed that is searched by keyword, starting with
        // 清纯.
        Fragment sister = page(activity.fragments.get(0), 3);
        RecyclerView list = list(sister.requireView());
        waitRows(list, 31);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // enc percent-encodes the keyword in UTF-8 so that it can sit in the query of the path.
        assertEquals(ids("search/vertical?adult=true&skip=0&key=" + enc("清纯")),
                tap(activity, list, 0).getStringArrayListExtra("idLists"));

        // Showing the footer asks for another page; the footer text together with an unchanged 31
        // rows shows that the request added no rows.
        waitFooter(list, "没有更多了...");
        assertEquals(31, rows(list));

        // After a refresh, row 0 must hold the first result for 性感. The check polls because the
        // old rows stay until the answer arrives.
        refresh(sister.requireView());
        String next = ids("search/vertical?adult=true&skip=0&key=" + enc("性感")).get(0);
        waitFor("the next keyword", () -> tap(activity, list, 0).getStringExtra("id").equals(next));

        // Scrolling to row 29 takes row 0 off screen, and the null check proves it; without this
        // check the wait after the iv_top click could pass without that click doing anything.
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.findViewHolderForAdapterPosition(0));
        sister.requireView().findViewById(R.id.iv_top).performClick();
        waitFor("the top row", () -> list.findViewHolderForAdapterPosition(0) != null);

        // Keyword order matters because each refresh moves on by one keyword, so 腿 must come
        // before 女.
        for (String keyword : new String[]{"腿", "女"}) {
            refresh(sister.requireView());
            String first = ids("search/vertical?adult=true&skip=0&key=" + enc(keyword)).get(0);
            waitFor(keyword, () -> tap(activity, list, 0).getStringExtra("id").equals(first));
        }
        // Paging still works after four keywords: the second page is again inserted at positions
        // 30 to 59.
        List<Integer> inserted = insertions(list);
        showLast(list);
        waitRows(list, 61);
        assertEquals(positions(30, 60), inserted);
    }

    /**
     * URLEncoder.encode with a charset name throws a checked exception, which is why the test
     * methods that call this declare throws Exception.
     */
    static String enc(String key) throws Exception {
        return java.net.URLEncoder.encode(key, "UTF-8");
    }
}
