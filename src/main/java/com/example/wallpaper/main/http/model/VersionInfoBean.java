/*
 * The version answer nests its fields under "data". code and update are ints, so Gson needs
 * numbers there, or strings that parse as numbers. The other fields stay strings.
 */
package com.example.wallpaper.main.http.model;

public class VersionInfoBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;
        private String content;
        private String url;
        private String phone;
        private int update;

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getPhone() {
            return phone;
        }

        public int getUpdate() {
            return update;
        }
    }
}
