package com.example.wallpaper.main.util;

/**
 * An EventBus event: a code and a flag b, false unless set.
 */
public class MessageEvent {
    private int code;
    private boolean b;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean getB() {
        return b;
    }
}
