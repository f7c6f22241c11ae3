/*
 * Tests the search screen and the details screen. The search test types a key, clicks search, and
 * checks both the paging and the ids handed to details. The details test builds
 * WallpaperDetailsActivity from a hand-made Intent of three image urls. It swipes to the second
 * image, sets it, and compares the first pixel with the bitmap held by RecordingWallpaperManager.
 */
package com.example.wallpaper;

import static com.example.wallpaper.Screens.ids;
import static com.example.wallpaper.Screens.list;
import static com.example.wallpaper.Screens.showLast;
import static com.example.wallpaper.Screens.tap;
import static com.example.wallpaper.Screens.waitFor;
import static com.example.wallpaper.Screens.waitRows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.activity.home.SearchActivity;
import com.example.wallpaper.main.activity.home.WallpaperDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailsAndSearchTest {

    @Test
    public void searchShowsTheKeysWallpapersPagesOnAndOpensDetails() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = list(search.getWindow().getDecorView());
        search("女", search);
        waitRows(list, 31);
        // The key appears percent-encoded in UTF-8 in the page address, and skip grows by 30 per
        // page.
        String page = "search/vertical?adult=true&key=%E5%A5%B3&skip=";
        showLast(list);
        List<String> second = ids(page + "30");
        // The second page's ids are fetched first, so the wait expects exactly 31 rows plus their
        // count.
        waitRows(list, 31 + second.size());
        // Row 30 is the first entry of the second page, so the whole second page is expected as
        // idLists.
        assertEquals(second, tap(search, list, 30).getStringArrayListExtra("idLists"));

        // A new key replaces the list. The expected row count is the cat ids plus one, and row 0
        // opens details with type 1.
        search("猫", search);
        List<String> cats = ids("search/vertical?adult=true&key=%E7%8C%AB&skip=0");
        waitRows(list, cats.size() + 1);
        Intent details = tap(search, list, 0);
        assertEquals(cats, details.getStringArrayListExtra("idLists"));
        assertEquals(1, details.getIntExtra("type", -1));
    }

    private static void search(String key, Activity search) {
        ((EditText) search.findViewById(R.id.et_key)).setText(key);
        search.findViewById(R.id.btn_search).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsSwipeFromTheTappedWallpaperAndSetTheShownOne() throws Exception {
        // With a 360 × 640 screen and the extras 9 and 16, the expected height of 640 equals 360 ×
        // 16 ÷ 9, which is also the screen height.
        MyApplication.phoneInfo.setScreen_width(360);
        MyApplication.phoneInfo.setScreen_height(640);
        List<String> ids = ids("wallpaper/vertical/new?adult=true&skip=0");
        // Only ids 3 to 5 of the newest page are used, each turned into an image url under
        // Screens.SERVER.
        Intent open = new Intent(MyApplication.getContext(), WallpaperDetailsActivity.class)
                .putExtra("x_width", "9").putExtra("y_height", "16")
                .putStringArrayListExtra("urlLists", new ArrayList<>(Arrays.asList(
                        url(ids.get(3)), url(ids.get(4)), url(ids.get(5)))));
        WallpaperDetailsActivity details = Robolectric.buildActivity(WallpaperDetailsActivity.class, open).setup().get();
        ViewPager pager = details.findViewById(R.id.my_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        ViewGroup shown = (ViewGroup) pager.getChildAt(0);
        assertEquals(640, shown.getChildAt(0).getLayoutParams().height);

        // Moving to page 1 before the click checks that the shown wallpaper, ids.get(4), is the
        // one set rather than the first.
        pager.setCurrentItem(1);
        details.findViewById(R.id.btn_set).performClick();
        waitFor("the wallpaper set", () -> "壁纸设置成功".equals(ShadowToast.getTextOfLatestToast()));
        try (InputStream png = new URL(url(ids.get(4))).openStream()) {
            // Pixel (0, 0) of the downloaded PNG must match the same pixel of the bitmap that was
            // set.
            assertEquals(BitmapFactory.decodeStream(png).getPixel(0, 0), RecordingWallpaperManager.bitmap.getPixel(0, 0));
        }
    }

    private static String url(String id) {
        return Screens.SERVER + "img/" + id + ".png";
    }
}
