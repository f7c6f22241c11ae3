/*
 * Wraps Universal Image Loader. initImageLoader configures the global loader once with its default
 * settings, and ImageLoaderShow then displays each URL through that same singleton, caching in
 * memory and on disk and rounding corners to the given radius. The init call has to come first,
 * because the loader singleton rejects display calls until it has a configuration.
 */
package com.example.wallpaper.core.http;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MyImageLoader {
    public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Shows url in imageView with corners of that radius; placeholder -1 shows no image while
     * loading or after a failure.
     */
    public static void ImageLoaderShow(String url, ImageView imageView, int corner, int placeholder) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(corner));
        // Any value other than -1 is taken as a drawable resource id and used for both the loading
        // state and the failure state.
        if (placeholder != -1) {
            options.showImageOnLoading(placeholder).showImageOnFail(placeholder);
        }
        ImageLoader.getInstance().displayImage(url, imageView, options.build());
    }
}
