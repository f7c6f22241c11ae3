/*
 * Binds the settings views in finId and restores the switch from the "my_switch" preference,
 * defaulting to true, then wires the switch and the bind button in action. showState fills the
 * texts from MyApplication.phone and from the "tgtext" and "isBind" preferences. It runs from
 * onVisible and again from the dialog's success callback.
 */
package com.example.wallpaper.main.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.fragment.MyFragment;
import com.example.wallpaper.core.util.SpUtils;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.ui.BindKeyDialog;

/**
 * 我的 tab: the 18+ switch, the contact line, the daily text, whether the user code is bound, and
 * an entry that opens the bind dialog. The texts are read again each time the tab shows.
 */
public class MineFragment extends MyFragment {
    private Switch sw_adult;
    private TextView tv_phone;
    private TextView tv_tgtext;
    private TextView tv_bind;

    public static MineFragment newInstance(final Bundle bundle) {
        MineFragment mineFragment = new MineFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("BUNDLE", bundle);
        mineFragment.setArguments(bundle1);
        return mineFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    protected void finId() {
        sw_adult = findView(R.id.sw_adult);
        tv_phone = findView(R.id.tv_phone);
        tv_tgtext = findView(R.id.tv_tgtext);
        tv_bind = findView(R.id.tv_bind);
        // Setting the state here, before action attaches the listener, keeps the restore from
        // writing the preference or isAdult again.
        sw_adult.setChecked(SpUtils.getBoolean(activity, "my_switch", true));
    }

    @Override
    protected void action() {
        // The next requests send the new value, because they read MyApplication.isAdult.
        sw_adult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean(activity, "my_switch", isChecked);
                // isAdult is held as the string "true" or "false", the form the request methods
                // take.
                MyApplication.isAdult = isChecked ? "true" : "false";
            }
        });
        findView(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindKeyDialog bindKeyDialog = new BindKeyDialog(activity);
                // The callback refreshes the texts at once, because a dialog does not pause the
                // tab, so onVisible would not run again.
                bindKeyDialog.setBindSuccessCallBack(new BindKeyDialog.BindSuccessCallBack() {
                    @Override
                    public void bindSuccess() {
                        showState();
                    }
                });
                bindKeyDialog.showDialog();
            }
        });
    }

    private void showState() {
        tv_phone.setText(MyApplication.phone);
        // A missing "tgtext" shows an empty line.
        tv_tgtext.setText(SpUtils.getString(activity, "tgtext", ""));
        // A missing "isBind" counts as unbound.
        tv_bind.setText(SpUtils.getBoolean(activity, "isBind", false) ? "使用权限码：已绑定" : "使用权限码：未绑定");
    }

    @Override
    protected void onVisible() {
        showState();
    }

    @Override
    protected void onInvisible() {
    }
}
