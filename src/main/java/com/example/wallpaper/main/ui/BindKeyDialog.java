/*
 * Shows a dialog the user cannot cancel. It displays the stored user code and reads a key the user
 * types, and the submit button sends both to the server through upBindUser. A reply whose code is
 * "200" sets the "isBind" preference to true, calls the registered BindSuccessCallBack and closes
 * the dialog; any other reply only shows its message. Callers build it, optionally call
 * setBindSuccessCallBack, and then call showDialog.
 */
package com.example.wallpaper.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.wallpaper.R;
import com.example.wallpaper.core.ui.MyToast;
import com.example.wallpaper.core.util.SpUtils;
import com.example.wallpaper.main.MyApplication;
import com.example.wallpaper.main.http.model.HttpData;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定抖音对话框
 */
public class BindKeyDialog {
    /**
     * Created once in the constructor, opened by showDialog and dismissed by the success path.
     */
    private Dialog dialog;
    private Context context;
    /**
     * Null means no listener; the success path checks for null before calling it.
     */
    public BindSuccessCallBack bindSuccessCallBack;

    public BindKeyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.share_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_key_user, null, false);
        dialog.setContentView(view);
        TextView tvCode= view.findViewById(R.id.tv_code);
        EditText et_key= view.findViewById(R.id.et_key);
        Button btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops surrounding whitespace, so a key of only spaces counts as empty
                // below.
                String key = et_key.getText().toString().trim();
                // An empty key shows a toast and returns without any network request.
                if (TextUtils.isEmpty(key)){
                    MyToast.setToast("使用权限码不能为空！");
                    return;
                }
                upBindUser(key,getUserCode());
            }
        });
        // The code shown here is the same one sent as user_code on submit; both are read from
        // preferences each time.
        tvCode.setText(getUserCode());
        // Back presses and outside taps do not close the dialog; within this class only a "200"
        // reply dismisses it.
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    private void upBindUser(String key,String code) {
        Map<String, String> map = new HashMap<>();
        map.put("doukey", key);
        map.put("user_code",code);
        RetrofitUtils.getApiService(3).registerUserByDouYinKey(map)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(String s) {
                        HttpData data = MyApplication.getMyGson().fromJson(s, HttpData.class);
                        // The server message is shown for every parsed reply, success or not;
                        // concatenating with "" turns a null message into the text "null".
                        MyToast.setToast("" + data.getMsg());
                        // Only the exact string "200" counts as success.
                        if (data.getCode().equals("200")) {
                            SpUtils.putBoolean(context,"isBind",true);
                            if (bindSuccessCallBack!=null){
                                bindSuccessCallBack.bindSuccess();
                            }
                            // Dismisses only while the dialog is on screen.
                            if (dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * Returns "00000" when no "usercode" value has been saved.
     */
    private String getUserCode() {
        return SpUtils.getString(context,"usercode","00000");
    }

    public interface BindSuccessCallBack {
        void bindSuccess();
    }

    public void setBindSuccessCallBack(BindSuccessCallBack bindSuccessCallBack) {
        this.bindSuccessCallBack = bindSuccessCallBack;
    }
}
