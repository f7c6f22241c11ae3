/*
 * Gson fills the four string fields by name from the daily text answer, and the class offers only
 * getters, so they are only read.
 */
package com.example.wallpaper.main.http.model;

/**
 * The daily text of service 4.
 */
public class TianGouBean {
    private String code;
    private String time;
    private String weather;
    private String content;

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public String getWeather() {
        return weather;
    }

    public String getContent() {
        return content;
    }
}
