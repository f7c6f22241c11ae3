package com.example.wallpaper.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.wallpaper.core.activity.MyActivity;

/**
 * Base of every fragment. It inflates the layout that setContentView(Bundle) names, then runs
 * finId() and action(). Pagers resume only their current page, so onResume and onPause mark a page
 * shown and hidden.
 */
public abstract class MyFragment extends Fragment {
    protected MyActivity activity;
    /**
     * The "BUNDLE" argument that newInstance stores; null when none was given.
     */
    protected Bundle bundle;
    private View rootView;
    private boolean firstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            bundle = getArguments().getBundle("BUNDLE");
        }
        activity = (MyActivity) getActivity();
        rootView = inflater.inflate(setContentView(savedInstanceState), container, false);
        finId();
        action();
        return rootView;
    }

    protected abstract int setContentView(Bundle savedInstanceState);

    protected abstract void finId();

    protected abstract void action();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisible) {
            firstVisible = false;
            onFirstVisible();
        }
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    public void onFirstVisible() {
    }

    protected abstract void onVisible();

    protected abstract void onInvisible();
}
