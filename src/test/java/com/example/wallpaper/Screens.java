package com.example.wallpaper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.main.activity.home.HomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * What the tests do as a person would: start the app's screens, wait for the stand-in server's
 * answers, read and tap what is shown.
 */
final class Screens {
    static final String SERVER = "http://127.0.0.1:8360/";

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher screen, once the user-code answer has opened the bind dialog. */
    static HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the bind dialog", () -> dialogWith("提交") != null);
        return activity;
    }

    /** Ends what one test's home screen left registered, as the process would on leaving. */
    static void leave(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    static Fragment page(Fragment parent, int index) {
        ViewPager pager = parent.requireView().findViewById(R.id.my_viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.my_recyclerView);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static void waitRows(RecyclerView list, int rows) {
        waitFor(rows + " rows", () -> rows(list) == rows);
    }

    /**
     * Shows the last row, which binds it, and goes back to the top before the answer, so that
     * one page is asked for.
     */
    static void showLast(RecyclerView list) {
        list.scrollToPosition(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the footer row, which asks for the next page, and waits until the footer reads text. */
    static void waitFooter(RecyclerView list, String text) {
        int footer = rows(list) - 1;
        list.scrollToPosition(footer);
        waitFor("the footer's " + text, () -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(footer);
            return row != null && text.equals(((TextView) row.itemView.findViewById(R.id.tv_item_foot_content)).getText().toString());
        });
    }

    /** Each position that list's adapter reports inserted from now on. */
    static List<Integer> insertions(RecyclerView list) {
        List<Integer> positions = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                for (int i = start; i < start + count; i++) {
                    positions.add(i);
                }
            }
        });
        return positions;
    }

    /** The positions from first up to, not with, end. */
    static List<Integer> positions(int first, int end) {
        return IntStream.range(first, end).boxed().collect(Collectors.toList());
    }

    /** Pulls the list down from its top, as a person does. */
    static void refresh(View root) {
        list(root).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout layout = root.findViewById(R.id.my_SwipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Taps row position's picture and gives the intent it starts. */
    static Intent tap(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && textIn(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    static TextView textIn(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JsonElement get(String path) {
        try (InputStream in = new URL(SERVER + path).openStream()) {
            return JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The ids of the wallpapers that the server answers to path. */
    static List<String> ids(String path) {
        List<String> ids = new ArrayList<>();
        for (JsonElement item : get(path).getAsJsonObject().getAsJsonObject("res").getAsJsonArray("vertical")) {
            ids.add(item.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }
}
