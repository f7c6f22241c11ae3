package com.example.wallpaper.main.http.model;

/**
 * The saved login, restored from the "USER_LOGIN" preference at start.
 */
public class OauthLogin {
}
