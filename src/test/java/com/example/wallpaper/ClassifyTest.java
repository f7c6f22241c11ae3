/*
 * Drives the landscape list and the category pages through HomeActivity. Each test reads the
 * expected wallpaper ids from the server page with ids and compares them with the idLists extra of
 * the Intent a tap would start. openCategory taps a cover on the 分类 tab and builds a
 * WallpaperListActivity from the resulting Intent. tearDown hands the activity to Screens.leave
 * after every test.
 */
package com.example.wallpaper;

import static com.example.wallpaper.Screens.home;
import static com.example.wallpaper.Screens.ids;
import static com.example.wallpaper.Screens.list;
import static com.example.wallpaper.Screens.page;
import static com.example.wallpaper.Screens.rows;
import static com.example.wallpaper.Screens.showLast;
import static com.example.wallpaper.Screens.tap;
import static com.example.wallpaper.Screens.waitFor;
import static com.example.wallpaper.Screens.waitFooter;
import static com.example.wallpaper.Screens.waitRows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.main.activity.category.WallpaperListActivity;
import com.example.wallpaper.main.activity.home.HomeActivity;
import com.example.wallpaper.main.activity.home.WallpaperDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 横屏 and 分类 tabs and the category wallpaper pages that they open. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    /**
     * Each test sets this, so tearDown can leave the activity it started.
     */
    private HomeActivity activity;

    @After
    public void tearDown() {
        Screens.leave(activity);
    }

    @Test
    public void landscapeListLoadsItsNextPageAndOpensDetailsOfType0() {
        activity = home();
        RecyclerView list = list(activity.fragments.get(1).requireView());
        // The first page gives 30 rows. Showing the last row is expected to load skip=30, giving
        // 60.
        waitRows(list, 30);
        showLast(list);
        waitRows(list, 60);

        // Row 31 is the second entry of the second page. The expected ids are that page's ids from
        // index 1 to 29: 29 entries, starting at the tapped wallpaper.
        Intent details = tap(activity, list, 31);
        assertEquals(WallpaperDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Landscape wallpapers are expected to open details with type 0; the search test expects
        // 1.
        assertEquals(0, details.getIntExtra("type", -1));
        assertEquals(ids("wallpaper/landscape?adult=true&skip=30").subList(1, 30), details.getStringArrayListExtra("idLists"));
    }

    @Test
    public void verticalCategoryOpensItsNewAndHotPages() {
        // Taps the third cover on classify page 0 and expects type 1 in the opening Intent.
        WallpaperListActivity category = openCategory(0, 1);
        ViewPager pager = category.findViewById(R.id.my_viewPager);
        // A vertical category gets two pages, new and hot, and shows the indicator. The landscape
        // category below gets one page, with the indicator GONE.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, category.findViewById(R.id.magic_indicator).getVisibility());

        RecyclerView newest = list(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView());
        // The 31 rows are the category's 30 wallpapers plus one more row, the one whose footer
        // text is checked below.
        waitRows(newest, 31);
        assertEquals(ids("wallpaper/vertical/category/v2?order=new&adult=true&skip=0"),
                tap(category, newest, 0).getStringArrayListExtra("idLists"));
        RecyclerView hot = list(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).requireView());
        waitRows(hot, 31);
        assertEquals(ids("wallpaper/vertical/category/v2?order=hot&adult=true&skip=0"),
                tap(category, hot, 0).getStringArrayListExtra("idLists"));

        // The category holds 30 wallpapers, so the next page is empty and ends the paging.
        waitFooter(newest, "没有更多了...");
        assertEquals(31, rows(newest));
    }

    @Test
    public void landscapeCategoryOpensOneHotPage() {
        WallpaperListActivity category = openCategory(1, 0);
        ViewPager pager = category.findViewById(R.id.my_viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, category.findViewById(R.id.magic_indicator).getVisibility());

        RecyclerView hot = list(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView());
        // The hot page of category l2 is expected to reach 22 rows.
        waitRows(hot, 22);
        Intent details = tap(category, hot, 0);
        assertEquals(ids("wallpaper/landscape/category/l2?order=hot&adult=true&skip=0"),
                details.getStringArrayListExtra("idLists"));
        assertEquals(0, details.getIntExtra("type", -1));
    }

    /** Taps the third cover of the 分类 tab's page and starts what that opens. */
    private WallpaperListActivity openCategory(int classifyPage, int type) {
        activity = home();
        RecyclerView grid = list(page(activity.fragments.get(2), classifyPage).requireView());
        // Waits for more than two rows, so that index 2 exists to be tapped.
        waitFor("the covers", () -> rows(grid) > 2);
        Intent open = tap(activity, grid, 2);
        assertEquals(WallpaperListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(type, open.getIntExtra("type", -1));
        // setup takes the activity through create, start and resume with the tapped Intent.
        return Robolectric.buildActivity(WallpaperListActivity.class, open).setup().get();
    }
}
