/*
 * Gson fills each wallpaper entry by field name, and the nested ratio object goes into Ratio.
 */
package com.example.wallpaper.main.http.model;

public class WallpaperBean {
    private String id;
    private String img;
    private String thumb;
    private Ratio ratio;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getThumb() {
        return thumb;
    }

    public Ratio getRatio() {
        return ratio;
    }

    /**
     * The wallpaper's shape, width x to height y.
     */
    public static class Ratio {
        /**
         * x and y are strings, so callers must parse them before doing any arithmetic on the
         * ratio.
         */
        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
