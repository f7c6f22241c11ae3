/*
 * Parses a list answer's text, checks its code and turns res.vertical into WallpaperBean objects
 * for the subclass's onList. A subclass only needs to handle the finished list.
 */
package com.example.wallpaper.main.http.observer;

import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.WallpaperBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Hands the wallpapers of a {"code":"0","res":{"vertical":[...]}} answer to onList; other codes
 * and failures hand on nothing.
 */
public abstract class WallpaperListObserver extends StringObserver {

    public abstract void onList(List<WallpaperBean> list);

    @Override
    public void onSuccess(String response) {
        JsonObject object = new JsonParser().parse(response).getAsJsonObject();
        // getAsString gives "0" for a numeric 0 as well as for the string, so both forms pass.
        if (object.get("code").getAsString().equals("0")) {
            JsonObject jsonObject = object.get("res").getAsJsonObject();
            // The explicit type argument and the TypeToken carry List<WallpaperBean> past erasure,
            // so Gson builds beans, not maps.
            onList(MyApplication.getMyGson().<List<WallpaperBean>>fromJson(jsonObject.getAsJsonArray("vertical"),
                    new TypeToken<List<WallpaperBean>>() {
                    }.getType()));
        }
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
    }
}
