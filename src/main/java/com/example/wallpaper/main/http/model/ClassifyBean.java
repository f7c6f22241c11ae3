/*
 * Gson fills the id, name and cover strings by field name from each category entry; there are no
 * setters.
 */
package com.example.wallpaper.main.http.model;

public class ClassifyBean {
    private String id;
    private String name;
    private String cover;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
