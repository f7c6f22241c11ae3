/*
 * Hosts the four main tabs and runs the startup checks against the remote service. action records
 * the screen metrics, then builds the tab descriptions and the four fragments in matching order.
 * It connects a bottom tab grid to a ViewPager, so the position reported by a tab becomes the page
 * index. It then starts the user-code lookup and the version check; each is an asynchronous
 * request whose reply may show a dialog or close the activity. The back key is turned into
 * EventBus messages, and only a 112 message with a false flag leaves through super.onBackPressed.
 * EventBus registration in action is paired with unregistration in onDestroy.
 */
package com.example.wallpaper.main.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.core.ui.DetailsAdapter;
import com.example.wallpaper.core.ui.MyToast;
import com.example.wallpaper.core.ui.MyViewPager;
import com.example.wallpaper.core.util.OnResponseListener;
import com.example.wallpaper.core.util.RulerTool;
import com.example.wallpaper.core.util.SpUtils;
import com.example.wallpaper.core.util.SystemUtils;
import com.example.wallpaper.core.util.VersionUtil;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.fragment.home.ClassifyFragment;
import com.example.wallpaper.main.fragment.home.HomeFragment;
import com.example.wallpaper.main.fragment.home.LandScapeFragment;
import com.example.wallpaper.main.fragment.home.MineFragment;
import com.example.wallpaper.main.http.model.HttpData;
import com.example.wallpaper.main.http.model.VersionInfoBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;
import com.example.wallpaper.main.ui.BindKeyDialog;
import com.example.wallpaper.main.ui.adapter.HomeTabAdapter;
import com.example.wallpaper.main.util.MessageEvent;
import com.google.gson.JsonIOException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends MyActivity {
    public HomeTabAdapter homeTabAdapter;
    public ArrayList<MyFragment> fragments;
    public MyViewPager home_viewpager;
    private DetailsAdapter detailsAdapter;
    private RecyclerView home_tab_recycler;
    /**
     * Holds one Bundle per bottom tab: its label under "NAME" and two icon resource ids under
     * "LOAD_TAB" and "LOAD_TAB_CLICK". The list order is the page order.
     */
    private ArrayList<Bundle> tabsData;
    /**
     * Created only when the user lookup answers "402"; otherwise it stays null.
     */
    private BindKeyDialog bindKeyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void finId() {
        home_tab_recycler = findViewById(R.id.home_tab_recycler);
        home_viewpager = findViewById(R.id.home_viewpager);
    }

    @Override
    protected void action() {
        // From API 17 on, getRealMetrics is used, which measures the full display; older versions
        // fall back to getMetrics.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(dm);
        } else {
            display.getRealMetrics(dm);
        }
        MyApplication.phoneInfo.setScreen_width(dm.widthPixels);
        MyApplication.phoneInfo.setScreen_height(dm.heightPixels);
        MyApplication.phoneInfo.setState_bar_height(RulerTool.getStateBarheight(this));
        // tabsData must exist before setHomeIcon runs, because setHomeIcon appends to it.
        tabsData = new ArrayList<>();
        setHomeIcon();
        // Registering last means EventBus messages reach onMoonEvent only after the tabs and the
        // pager are built.
        EventBus.getDefault().register(this);
    }

    /**
     * 设置首页底部导航栏图标
     */
    void setHomeIcon() {
        fragments = new ArrayList<>();
        Bundle bun1 = new Bundle();
        bun1.putString("NAME", "推荐");
        bun1.putInt("LOAD_TAB", R.mipmap.ic_hot_tab_no);
        bun1.putInt("LOAD_TAB_CLICK", R.mipmap.ic_hot_tab);

        Bundle bun2 = new Bundle();
        bun2.putString("NAME", "横屏");
        bun2.putInt("LOAD_TAB", R.mipmap.ic_new_tab_no);
        bun2.putInt("LOAD_TAB_CLICK", R.mipmap.ic_new_tab);

        Bundle bun3 = new Bundle();
        bun3.putString("NAME", "分类");
        bun3.putInt("LOAD_TAB", R.mipmap.ic_classify_tab_no);
        bun3.putInt("LOAD_TAB_CLICK", R.mipmap.ic_classify_tab);

        Bundle bun4 = new Bundle();
        bun4.putString("NAME", "我的");
        bun4.putInt("LOAD_TAB", R.mipmap.ic_mine_tab_no);
        bun4.putInt("LOAD_TAB_CLICK", R.mipmap.ic_mine_tab);

        tabsData.add(bun1);
        tabsData.add(bun2);
        tabsData.add(bun3);
        tabsData.add(bun4);


        // Fragments are added in the same order as tabsData, since a tab's position is passed
        // straight to the pager as the page index.
        fragments.add(HomeFragment.newInstance(null));
        fragments.add(LandScapeFragment.newInstance(null));
        fragments.add(ClassifyFragment.newInstance(null));
        fragments.add(MineFragment.newInstance(null));

        // The span count equals the tab count, 4, so all tabs sit in one row of equal cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), tabsData.size());
        home_tab_recycler.setLayoutManager(gridLayoutManager);
        homeTabAdapter = new HomeTabAdapter(tabsData);
        home_tab_recycler.setAdapter(homeTabAdapter);
        homeTabAdapter.setOnResponseListener(new OnResponseListener() {
            @Override
            public void response(int val) {
                // The value passed to response is used as the page index, and the pager jumps
                // there without a scroll animation.
                if (null != home_viewpager)
                    home_viewpager.setCurrentItem(val, false);
            }
        });


        detailsAdapter = new DetailsAdapter(getSupportFragmentManager(), fragments, new CharSequence[]{});
        home_viewpager.setAdapter(detailsAdapter);
        // A limit equal to the page count, 4, keeps every tab's fragment alive when switching tabs
        // instead of recreating it.
        home_viewpager.setOffscreenPageLimit(fragments.size());
        home_viewpager.setScanScroll(false);
        home_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Both requests run asynchronously. The code that getUserCode stores is read back later by
        // postPhoneInfo.
        getUserCode();
        getVersionInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and only writes the display figures to the log.
        getAndroidScreenProperty();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getVersionInfo() {
        RetrofitUtils.getApiService(3).getVersionInfo()
                .compose(RxHelper.observableIO2Main(getContext()))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(String response) {
                        VersionInfoBean jsonBean;
                        try {
                            jsonBean = MyApplication.getMyGson().fromJson(response, VersionInfoBean.class);
                            // The download URL is stored in MyApplication.url before checkVersion
                            // shows any dialog. The contact text is replaced only when the reply
                            // carries a non-empty phone.
                            if (jsonBean != null) {
                                int versionCode = jsonBean.getData().getCode();
                                String content = jsonBean.getData().getContent();
                                MyApplication.url = jsonBean.getData().getUrl();
                                String phone = jsonBean.getData().getPhone();
                                if (!TextUtils.isEmpty(phone)) {
                                    MyApplication.phone = phone;
                                }
                                int update = jsonBean.getData().getUpdate();
                                checkVersion(versionCode, content, MyApplication.url, update);
                            }

                        } catch (JsonIOException e) {

                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                    }
                });
    }

    private void checkVersion(int versionCode, String content, final String downloadUrl, final int updateModel) {
        // A dialog appears only when the installed version code is lower than the server's. For
        // example, installed 5 and server 6 shows it, while 6 and 6 does not.
        if (VersionUtil.getVerCode(HomeActivity.this) < versionCode) {
            //弹窗
            AlertDialog alertDialog = new AlertDialog.Builder(HomeActivity.this)
                    .setCancelable(false)//点击外部不可取消
                    .setTitle("温馨提示")
                    .setMessage(content)
                    .setPositiveButton("更新", null)
                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // updateModel 0 lets the user dismiss the dialog and keep using the
                            // app; any other value closes this activity.
                            if (updateModel == 0) {
                                dialogInterface.dismiss();
                            } else {
                                finish();

                            }
                        }
                    })
                    .show();
            // getButton returns the button only after show(), so this must come after it. A
            // View.OnClickListener set here replaces the builder's handling, so pressing "更新"
            // opens the download link without dismissing the dialog.
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(downloadUrl)));
                }
            });
        }
    }


    /**
     * The "00000" default marks a device with no saved code. A new code is six decimal digits from
     * SecureRandom, for example "048213". Leading zeros are kept because the digits are appended
     * as text, and the six-character result can never equal the five-character marker.
     */
    private String getUserCode() {
        String code = SpUtils.getString(getContext(), "usercode", "00000");
        if (code.equals("00000")) {
            StringBuffer sb = new StringBuffer();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 6; i++) {
                int k = random.nextInt(10);
                sb.append(k);
            }
            code = sb.toString();
            SpUtils.putString(getContext(), "usercode", code);

        } else {
            MyToast.setToast("欢迎回来!");
        }
        // The lookup runs with either the new or the stored code. On success the device details
        // are posted and a "402" code opens the BindKeyDialog; on failure the activity closes with
        // a toast.
        RetrofitUtils.getApiService(3).getUserBycode(code)
                .compose(RxHelper.observableIO2Main(getContext()))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(String response) {
                        postPhoneInfo();
                        HttpData httpData = MyApplication.getMyGson().fromJson(response, HttpData.class);
                        String status = httpData.getCode();
                        if (status.equals("402")) {
                            bindKeyDialog = new BindKeyDialog(HomeActivity.this);
                            bindKeyDialog.showDialog();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        finish();
                        MyToast.setToast("被迫关闭!");
                    }
                });
        return code;
    }

    private void postPhoneInfo() {
        // This runs from getUserCode's success callback, after that method has stored a code, so
        // this read finds that code.
        String code = SpUtils.getString(getContext(), "usercode", "00000");
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_version", SystemUtils.getAppVersion(this));
        map.put("device_brand", SystemUtils.getDeviceBrand());
        map.put("system_model", SystemUtils.getSystemModel());
        map.put("system_version", SystemUtils.getSystemVersion());
        map.put("user_code",code);
        // Both callbacks are empty, so the outcome of this upload does not change the screen.
        RetrofitUtils.getApiService(3).postPhoneInfo(map)
                .compose(RxHelper.observableIO2Main(getContext()))
                .subscribe(new StringObserver() {
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(String response) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // The home screen answers the back key's 111; getB() of the answer is false.
        if (messageEvent.getCode() == 111) {
            // The 111 message itself never passes the 112 check below. Only the answer posted
            // here, or a 112 posted elsewhere, reaches that check.
            EventBus.getDefault().post(new MessageEvent(112));
        }
        if (messageEvent.getCode() == 112) {
            if (!messageEvent.getB()) {
                // Calling super bypasses this class's empty onBackPressed, so this is the path by
                // which the back key leaves the screen.
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press is turned into a 111 message, and the default key handling in super
            // is skipped for it.
            EventBus.getDefault().post(new MessageEvent(111));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void getAndroidScreenProperty() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics may report a smaller area than the getRealMetrics figures stored in action,
        // because it can leave out system decorations.
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels; // 屏幕高度（像素）
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi; // 屏幕密度dpi（120 / 160 / 240）
        // 屏幕宽度（dp）
        int screenWidth = (int) (width / density);
        // 屏幕高度（dp）
        int screenHeight = (int) (height / density);
        Log.d("h_bl", "屏幕宽度（像素）：" + width);
        Log.d("h_bl", "屏幕高度（像素）：" + height);
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d("h_bl", "屏幕宽度（dp）：" + screenWidth);
        Log.d("h_bl", "屏幕高度（dp）：" + screenHeight);
    }

    // 返回键不做处理
    @Override
    public void onBackPressed() {
    }
}
