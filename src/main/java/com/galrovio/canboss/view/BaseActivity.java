/*
 * Base activity for the app's screens. When the system recreates it from saved state, it sends the
 * user to a fresh task that starts at the splash screen. It stays registered with the default
 * EventBus from onCreate to onDestroy and opens the login screen when an "isLogin" event arrives.
 * It also manages one loading indicator and one error alert, and finishes itself on back when one
 * fragment back-stack entry remains.
 */
package com.galrovio.canboss.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.model.event.IsLoginEvent;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.view.main.SplashActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.MealTimeLoadingView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends RxAppCompatActivity {
    public CanBossAppContext mAppContext;
    MealTimeLoadingView loadingView;//加载菊花
    CommonErrorAlert errorAlert;//全局弹窗提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being rebuilt after being destroyed, so a new
        // task is started at the splash screen with every older activity cleared, instead of
        // restoring state.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        mAppContext = CanBossAppContext.getInstance();
        // Pairs with the unregister in onDestroy; a subclass overriding either method must call
        // super, or the bus keeps delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * The generic cast lets callers assign the result to any View subtype without writing a cast;
     * asking for the wrong type throws ClassCastException at the assignment.
     */
    protected final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    protected final <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 显示加载菊花
     *
     */
    protected void createDialogLoading() {
        // Reusing an existing indicator keeps repeated showLoading calls from stacking several
        // indicators.
        if (loadingView != null) {
            return;
        } else {
            loadingView = new MealTimeLoadingView(this);
        }

    }

    public void onStartActivityForResult(int requestCode) {
    }

    public void showLoading() {
        createDialogLoading();
        loadingView.showLoading();
    }


    /**
     * 隐藏加载菊花
     */
    public void hideLoading() {
        // Clearing the field lets the next showLoading build a new indicator; calling this while
        // nothing is shown does nothing.
        if (loadingView != null) {
            loadingView.hideLoading();
            loadingView.dismissLoading();
            loadingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(IsLoginEvent isLogin) {
        String m = isLogin.getLoginMsg();
        Log.d("BaseActivity", "服务器返回401时，回到登录页面");
        // Only the exact message "isLogin" navigates; any other message is only logged.
        if (m.equals("isLogin")) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    /*
         *显示通用弹窗
         * @param context    环境（当前Activity的this)
         * @param message    弹窗文字信息
         */
    public void showDialog(Context context, String message) {
        // At most one alert exists at a time; while it is open, later calls are ignored, message
        // included, until hideDialog clears the field.
        if (errorAlert == null) {
            errorAlert = new CommonErrorAlert(context, message);
            errorAlert.hideCancelBtn();
            errorAlert.show();
        }
    }

    /**
     * 隐藏通用弹窗
     */
    public void hideDialog() {
        if (errorAlert != null) {
            errorAlert.dismiss();
            errorAlert = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // When exactly one fragment back-stack entry remains, back finishes the activity
            // instead of popping that entry; other cases get the default handling.
            if (this.getSupportFragmentManager().getBackStackEntryCount() == 1) {
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
