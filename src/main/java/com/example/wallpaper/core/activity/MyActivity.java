package com.example.wallpaper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every activity. After setContentView the subclass looks up its views in finId() and
 * wires them in action().
 */
public abstract class MyActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        finId();
        action();
    }

    protected abstract void finId();

    protected abstract void action();

    /**
     * The intent's extras, or an empty Bundle when there are none.
     */
    public Bundle getIn() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : extras;
    }

    public Context getContext() {
        return this;
    }

    public void setIntent(MyActivity from, Class<?> to, Bundle bundle, int flags) {
        setIntent(from, to, bundle, null, flags);
    }

    /**
     * Starts the given activity with the bundle as its extras. "FADE_FAST" fades it in.
     */
    public void setIntent(MyActivity from, Class<?> to, Bundle bundle, String anim, int flags) {
        Intent intent = new Intent(from, to);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flags);
        from.startActivity(intent);
        if ("FADE_FAST".equals(anim)) {
            from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
