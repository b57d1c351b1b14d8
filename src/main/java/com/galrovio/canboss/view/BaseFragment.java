/*
 * Abstract base for fragments hosted by a BaseTitleActivity. It records the container from
 * onCreateView for id lookups and keeps EventBus registration from onCreateView to onDestroy. It
 * forwards loading-indicator calls to the host activity and keeps one reusable keyboard dialog. A
 * visibility flag follows the user-visible hint, and the onInvisible hook runs whenever the
 * fragment becomes hidden.
 */
package com.galrovio.canboss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galrovio.canboss.model.event.IsLoginEvent;
import com.galrovio.canboss.model.event.IsMoreFragmentEvent;
import com.galrovio.canboss.model.event.NetWorkErrorEvent;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.KeyBoardDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends RxFragment {
    protected boolean isVisible;
    private ViewGroup _mContainer;
    BaseTitleActivity _baseActivity;
    private KeyBoardDialog mKeyBoardDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            // isVisible mirrors the hint after every change, but only the change to hidden calls a
            // hook.
            isVisible = true;
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host type; showFraLoading and
        // hideFraLoading call through this reference.
        this._baseActivity = (BaseTitleActivity) activity;
    }

    protected final <T> T $(int id) {
        // The lookup searches the container stored in onCreateView, not the fragment's own view,
        // so it works only after onCreateView has run.
        return (T) _mContainer.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this._mContainer = container;
        // 添加eventBus订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // 解绑eventBus订阅
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here rather than when the view is destroyed means events keep arriving
            // while the fragment sits on the back stack without a view.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * 显示加载菊花
     */
    public void showFraLoading() {
        // Delegating to the host makes every fragment share the activity's single indicator.
        _baseActivity.showLoading();
    }

    /**
     * 隐藏加载菊花
     */
    public void hideFraLoading() {
        _baseActivity.hideLoading();
    }

    protected final <T> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected void onInvisible() {
    }

    @Subscribe
    public void onEvent(IsLoginEvent isLogin,
                        NetWorkErrorEvent isNetWorkError,
                        IsMoreFragmentEvent moreFragmentEvent) {
        String m = isLogin.getLoginMsg();
        if (m.equals("isLogin")) {
            startActivity(new Intent(_baseActivity, LoginActivity.class));
        }
    }

    public void showInventoryNoCompleteDialog(String msg) {
        // Unlike the activity's showDialog, each call builds a new alert that is not kept, so
        // nothing here can dismiss it later.
        CommonErrorAlert completeAlert = new CommonErrorAlert(getActivity(), msg);
        completeAlert.setCommonCancelBtnGone(true);
        completeAlert.show();
    }
    /**
     * Empty hook that subclasses can override.
     */
    public void hideInputView() {

    }

    /**
     * Empty hook that subclasses can override; the keyboard variant below calls it after showing
     * the dialog.
     */
    public   void showInputView() {

    }

    /**
     * 显示键盘
     */
    public void showInputView(EditText editText, Func2<Integer, EditText, EditText> clickCallback) {
        // The keyboard dialog is created once and then reused; later calls point it at the new
        // EditText and callback instead of building another.
        if(mKeyBoardDialog==null&&this.getActivity()!=null) {
            mKeyBoardDialog = new KeyBoardDialog(this.getActivity(), editText, clickCallback);
        }else {
            mKeyBoardDialog.setEditText(editText,clickCallback);
        }
        mKeyBoardDialog.show();
        showInputView();

    }
}
