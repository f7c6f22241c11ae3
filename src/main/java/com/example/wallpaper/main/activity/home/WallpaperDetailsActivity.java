/*
 * Reads the URL list and an optional shape from the intent extras, builds one framed ImageView per
 * URL in a PagerAdapter, and loads each one through MyImageLoader with no corners and no
 * placeholder. The set button loads the current page's URL again at screen size through the shared
 * ImageLoader, hands the bitmap to WallpaperManager and reports the outcome with a toast. Screen
 * width and height come from MyApplication.phoneInfo, which must hold real values by then, because
 * they size both the shaped pages and the decoded bitmap.
 */
package com.example.wallpaper.main.activity.home;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.wallpaper.R;
import com.example.wallpaper.core.activity.MyActivity;
import com.example.wallpaper.core.http.MyImageLoader;
import com.example.wallpaper.core.ui.MyToast;
import com.example.wallpaper.main.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The wallpapers of "urlLists", swipeable, the tapped one first. With "x_width" and "y_height" the
 * pictures take that shape across the screen. The button sets the shown one as the device
 * wallpaper, sized to the screen that HomeActivity recorded.
 */
public class WallpaperDetailsActivity extends MyActivity {
    private ViewPager my_viewPager;
    private ArrayList<String> urlLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
    }

    @Override
    protected void finId() {
        my_viewPager = findViewById(R.id.my_viewPager);
        // The list is read in finId because the adapter and click handler built in action index
        // into it; the extra has to be present, since getCount calls size() on it.
        urlLists = getIn().getStringArrayList("urlLists");
    }

    @Override
    protected void action() {
        String x = getIn().getString("x_width");
        String y = getIn().getString("y_height");
        final int width = MyApplication.phoneInfo.getScreen_width();
        final int height = MyApplication.phoneInfo.getScreen_height();
        final boolean shaped = x != null && y != null;
        // The height keeps the y:x ratio at full screen width. For example, width 1080 with x "16"
        // and y "9" gives 1080 * 9 / 16 = 607.5, truncated to 607 px. Without both extras the
        // picture fills the page.
        final int shapeHeight = shaped ? (int) (width * Float.parseFloat(y) / Float.parseFloat(x)) : ViewGroup.LayoutParams.MATCH_PARENT;
        my_viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlLists.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Shaped pictures get exactly the screen width and are centred vertically in a
                // full-size frame; CENTER_CROP fills that box without distortion.
                page.addView(imageView, new FrameLayout.LayoutParams(
                        shaped ? width : ViewGroup.LayoutParams.MATCH_PARENT, shapeHeight, Gravity.CENTER));
                MyImageLoader.ImageLoaderShow(urlLists.get(position), imageView, 0, -1);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages beyond the offscreen limit are removed here, and instantiateItem rebuilds
                // them when they are revisited.
                container.removeView((View) object);
            }
        });
        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for the screen size lets the loader decode a bitmap near that size
                // instead of the picture's full resolution. The index is read at tap time, so it
                // follows the page being shown.
                ImageLoader.getInstance().loadImage(urlLists.get(my_viewPager.getCurrentItem()),
                        new ImageSize(width, height), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                try {
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
                                    // Tells the wallpaper manager the size the bitmap is meant for
                                    // before it is applied.
                                    wallpaperManager.suggestDesiredDimensions(width, height);
                                    wallpaperManager.setBitmap(loadedImage);
                                    MyToast.setToast("壁纸设置成功");
                                } catch (IOException e) {
                                    MyToast.setToast("壁纸设置失败");
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                MyToast.setToast("壁纸设置失败");
                            }
                        });
            }
        });
    }
}
