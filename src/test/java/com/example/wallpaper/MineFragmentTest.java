/*
 * Tests the fourth tab of the home screen: its daily text, contact line and bind state, the bind
 * dialog, and how the adult switch changes the next feed request. openTheTab runs before each
 * test. It opens the home screen, waits for a second dialog, clicks the fourth tab, and keeps that
 * fragment's view in mine. tearDown unregisters the activity from the default EventBus.
 */
package com.example.wallpaper;

import static com.example.wallpaper.Screens.dialogWith;
import static com.example.wallpaper.Screens.home;
import static com.example.wallpaper.Screens.ids;
import static com.example.wallpaper.Screens.list;
import static com.example.wallpaper.Screens.page;
import static com.example.wallpaper.Screens.refresh;
import static com.example.wallpaper.Screens.tap;
import static com.example.wallpaper.Screens.textIn;
import static com.example.wallpaper.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.wallpaper.core.util.SpUtils;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.activity.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** The 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private HomeActivity activity;
    private View mine;

    @Before
    public void openTheTab() {
        activity = home();
        // By the time the tab opens, both dialogs are already shown, so the dialog count taken in
        // the bind test starts from a settled set.
        waitFor("the version answer", () -> dialogWith("温馨提示") != null);
        RecyclerView tabs = activity.findViewById(R.id.home_tab_recycler);
        // getChildAt(3) counts laid-out children, so this needs all four tabs bound on screen;
        // index 3 matches fragments.get(3).
        tabs.getChildAt(3).performClick();
        mine = activity.fragments.get(3).requireView();
    }

    @After
    public void tearDown() {
        Screens.leave(activity);
    }

    @Test
    public void showsTheDailyTextContactAndBindState() {
        TextView daily = mine.findViewById(R.id.tv_tgtext);
        // The check polls until the text begins with today's date in LocalDate's yyyy-MM-dd form,
        // because the text arrives after the view is shown.
        waitFor("the daily text", () -> daily.getText().toString().startsWith(LocalDate.now().toString()));
        assertEquals("联系方式QQ：10001", ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("使用权限码：未绑定", ((TextView) mine.findViewById(R.id.tv_bind)).getText().toString());

        // Counting before the click proves that btn_bind shows exactly one new dialog, and that
        // dialog must show the saved "usercode" exactly. If no code is saved, the null default
        // makes textIn find nothing and the assertion fails.
        int open = ShadowDialog.getShownDialogs().size();
        mine.findViewById(R.id.btn_bind).performClick();
        assertEquals(open + 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                SpUtils.getString(activity, "usercode", null)));
    }

    @Test
    public void adultSwitchChangesWhatTheNextRequestSends() {
        Switch adult = mine.findViewById(R.id.sw_adult);
        // Both pages are fetched first and must differ; otherwise the final wait could pass even
        // if the switch had no effect.
        List<String> withAdult = ids("wallpaper/vertical/recommend?adult=true&skip=0");
        List<String> withoutAdult = ids("wallpaper/vertical/recommend?adult=false&skip=0");
        assertNotEquals(withAdult, withoutAdult);

        // One click must turn the switch off, so it starts on. The true default in the read means
        // that a missing "my_switch" key fails the test, and isAdult holds the string "false", not
        // a boolean.
        adult.performClick();
        assertFalse(adult.isChecked());
        assertFalse(SpUtils.getBoolean(activity, "my_switch", true));
        assertEquals("false", MyApplication.isAdult);

        // The change shows only in the next request: after the refresh, the feed's idLists must
        // become the adult=false page, polled until the reload arrives.
        View feed = page(activity.fragments.get(0), 0).requireView();
        refresh(feed);
        waitFor("the feed without adult wallpapers",
                () -> withoutAdult.equals(tap(activity, list(feed), 0).getStringArrayListExtra("idLists")));
    }
}
