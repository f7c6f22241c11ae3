package com.example.wallpaper.main.http.model;

/**
 * The answer of the app's own backend (service 3).
 */
public class HttpData {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
