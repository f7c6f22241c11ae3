/*
 * Covers the start of the app and HomeActivity: the daily text and adult switch read by
 * MyApplication, the bottom tabs, the user code and its bind dialog, the posted device info, the
 * update dialog and leaving with the back key. Most tests start the home screen with home and use
 * waitFor to wait on toasts, dialogs or server state. tearDown leaves the activity after each
 * test.
 */
package com.example.wallpaper;

import static com.example.wallpaper.Screens.dialogWith;
import static com.example.wallpaper.Screens.home;
import static com.example.wallpaper.Screens.textIn;
import static com.example.wallpaper.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RuntimeEnvironment;

import com.example.wallpaper.core.util.SpUtils;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.activity.home.HomeActivity;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @After
    public void tearDown() {
        Screens.leave(activity);
    }

    @Test
    public void startFetchesTheDailyTextAndReadsTheAdultSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        // Without a stored my_switch, the adult flag starts as the string "true".
        assertEquals("true", MyApplication.isAdult);
        // The daily text is stored under "tgtext" and begins with LocalDate.now() in ISO form.
        waitFor("the daily text", () -> SpUtils.getString(app, "tgtext", "").startsWith(LocalDate.now().toString()));

        SpUtils.putBoolean(app, "my_switch", false);
        // Calling onCreate again re-reads my_switch, so storing false first turns isAdult into
        // "false".
        app.onCreate();
        assertEquals("false", MyApplication.isAdult);
    }

    @Test
    public void tabsSwitchPagesAndShowTheChosenIcon() {
        activity = home();
        RecyclerView tabs = activity.findViewById(R.id.home_tab_recycler);
        // Tapping tab 3 should give it ic_mine_tab, move the pager to page 3 and put tab 0 back on
        // ic_hot_tab_no.
        tabs.getChildAt(3).performClick();
        waitFor("the chosen icon", () -> iconOf(tabs, 3) == R.mipmap.ic_mine_tab);

        assertEquals(3, activity.home_viewpager.getCurrentItem());
        assertEquals(R.mipmap.ic_hot_tab_no, iconOf(tabs, 0));
    }

    private static int iconOf(RecyclerView tabs, int tab) {
        ImageView icon = tabs.getChildAt(tab).findViewById(R.id.iv_tab);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared as ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void userCodeAnswer402OpensTheBindDialogThatKeepsRefusedKeys() {
        activity = home();
        String code = SpUtils.getString(activity, "usercode", null);
        // The stored user code has six digits, and the dialog is found by that code in its text.
        assertTrue(code.matches("\\d{6}"));
        Dialog dialog = dialogWith(code);
        // Because the dialog is not cancelable, back and outside taps do not close it.
        assertFalse(shadowOf(dialog).isCancelable());

        textIn(dialog.getWindow().getDecorView(), "提交").performClick();
        // An empty key is expected to be refused with a toast.
        assertEquals("使用权限码不能为空！", ShadowToast.getTextOfLatestToast());

        EditText key = dialog.findViewById(R.id.et_key);
        key.setText("some-key");
        textIn(dialog.getWindow().getDecorView(), "提交").performClick();
        // After the server refuses the key, the dialog stays open and isBind stays false.
        waitFor("the server's refusal", () -> "使用权限码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(SpUtils.getBoolean(activity, "isBind", false));

        Screens.leave(activity);
        // Starting again keeps the same user code and greets with "欢迎回来!".
        activity = home();
        assertEquals(code, SpUtils.getString(activity, "usercode", null));
        assertTrue(ShadowToast.showedToast("欢迎回来!"));
    }

    @Test
    public void deviceInfoIsPostedAfterTheUserCodeAnswer() throws Exception {
        activity = home();
        String code = SpUtils.getString(activity, "usercode", null);
        // Polls api/phone until an entry with this user code shows app_version "1.0". An error
        // during the fetch fails the test at once through AssertionError.
        waitFor("the device info on the server", () -> {
            try {
                for (JsonElement info : Screens.get("api/phone").getAsJsonArray()) {
                    if (info.getAsJsonObject().get("user_code").getAsString().equals(code)) {
                        return info.getAsJsonObject().get("app_version").getAsString().equals("1.0");
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void newerVersionOpensTheUpdateDialog() {
        activity = home();
        waitFor("the version dialog", () -> dialogWith("温馨提示") != null);
        AlertDialog dialog = (AlertDialog) dialogWith("温馨提示");
        // The phone text comes from the version answer.
        assertEquals("联系方式QQ：10001", MyApplication.phone);

        // The positive button starts an ACTION_VIEW Intent for MyApplication.url and leaves the
        // dialog open. The negative button closes it without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(MyApplication.url, download.getDataString());
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the dialog closed", () -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyLeavesThroughTheEventAnswer() {
        activity = home();
        // onBackPressed alone does not finish the activity; the back key sent through onKeyDown
        // does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        // Once destroyed, the activity must no longer be registered with the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
