/*
 * Resets a forgotten password using a phone verification code. The user enters a phone number and
 * asks for a code. That request is guarded against fast double taps, starts a 60-second countdown
 * on the code button, and calls MainPresenter.onGetVerificationCode. Confirming checks the inputs
 * and calls onForgetPwd. Both presenter answers come back through the MainContract.View callbacks,
 * which hide the loading indicator and show a toast. A separate button toggles whether the new
 * password is masked, and onDestroy cancels any running countdown.
 */
package com.galrovio.canboss.view.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.utils.CheckDoubleClickUtils;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.InputFilterUtil;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.List;

import javax.inject.Inject;

public class ForgetPwdActivity extends BaseTitleActivity implements View.OnClickListener, MainContract
        .View {

    @Inject
    MainPresenter mainPresenter;

    EditText mInputPhone;
    EditText mVerificationCode;
    EditText mNewPwd;
    TextView mConfirm;
    TextView mGetVerificationCode;
    ImageButton mShowPwd;
    /**
     * False while the password is masked, which is the starting state, so the first tap on the eye
     * button reveals it.
     */
    boolean isShowPwd = false;
    /**
     * Holds the single running countdown, so a new code request can cancel the old one and
     * onDestroy can stop it.
     */
    CountDownTimer mCountdownTimer;

    String mobile;
    String newPwd;
    InputFilterUtil inputFilterUtil;

    /**
     * Its onTick and onFinish are empty. The instance actually used is an anonymous subclass made
     * in onClick that supplies the button updates.
     */
    public class CountdownTimer extends CountDownTimer {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setTitle("忘记密码");
        // Injection must come before mainPresenter.start() below, which would otherwise run on a
        // null field.
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new
                        MainPresenterModule(this)).build().inject(this);

        mInputPhone = $(R.id.app_edit_input_phone);
        mVerificationCode = $(R.id.app_edit_verification_code);
        mNewPwd = $(R.id.app_edit_reset_pwd);
        mConfirm = $(R.id.app_btn_confirm);
        mGetVerificationCode = $(R.id.app_tv_get_verification_code);
        mShowPwd = $(R.id.img_app_show_pwd);
        mConfirm.setOnClickListener(this);
        mGetVerificationCode.setOnClickListener(this);
        mShowPwd.setOnClickListener(this);
        // The new-password field gets filterSpaceAndChinese with the argument 20. No other field
        // gets an input filter here.
        inputFilterUtil = InputFilterUtil.getInstance();
        inputFilterUtil.filterSpaceAndChinese(mNewPwd, 20);
        mainPresenter.start();
    }

    @Override
    protected void onDestroy() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The views are told apart by id. Confirm, get-code and show-password are the only views
        // registered with this listener.
        switch (v.getId()) {
            case R.id.app_btn_confirm:
                mobile = mInputPhone.getText().toString().trim();
                newPwd = mNewPwd.getText().toString().trim();
                String code = mVerificationCode.getText().toString().trim();
                // Phone, password and code are checked here. A trimmed password under 6 characters,
                // such as "abc12", is rejected before any request.
                if (!mobile.isEmpty() && !newPwd.isEmpty() && !code.isEmpty()) {
                    if (newPwd.length() < 6) {
                        Toast.makeText(ForgetPwdActivity.this, "密码长度小于6，请重新输入", Toast.LENGTH_LONG).show();
                    } else {
                        mainPresenter.onForgetPwd(mobile, code, newPwd);
                        showLoading();
                    }
                } else {
                    Toast.makeText(ForgetPwdActivity.this, "请输入手机号码/密码/验证码", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.app_tv_get_verification_code:
                mobile = mInputPhone.getText().toString().trim();
                // A tap that CheckDoubleClickUtils reports as a fast repeat is ignored entirely.
                // No toast, timer or request follows.
                if (!CheckDoubleClickUtils.isFastDoubleClick()) {
                    if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(ForgetPwdActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    } else {
                        // Any earlier countdown is stopped first, so two timers never write to the
                        // button at once.
                        if (mCountdownTimer != null) {
                            mCountdownTimer.cancel();
                        }
                        // 60 000 ms in steps of 1 000 ms, so the button counts down once per
                        // second.
                        mCountdownTimer = new CountdownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division drops the remainder: 59 999 ms shows "59S". The
                                // button stays unclickable while ticks arrive.
                                mGetVerificationCode.setText((millisUntilFinished / 1000) + "S");
                                mGetVerificationCode.setClickable(false);
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the button becomes clickable again and
                                // offers another request.
                                mGetVerificationCode.setText("重新获取");
                                mGetVerificationCode.setClickable(true);
                            }
                        }.start();
                        // The countdown has already started before this request is sent. The
                        // spinner is hidden in onGetVerificationCode.
                        mainPresenter.onGetVerificationCode(mobile);
                        showLoading();
                    }
                }
                break;
            case R.id.img_app_show_pwd:
                // With an empty or blank field the tap does nothing, and isShowPwd does not
                // change.
                if (mNewPwd.getText().toString().trim().equals("")) {
                    return;
                }
                // When the password is currently shown, it is masked again and the hide icon is
                // restored.
                if (isShowPwd) {
                    mShowPwd.setImageResource(R.mipmap.icon_hide_pwd);
                    mNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    //显示密码
                    mShowPwd.setImageResource(R.mipmap.icon_show_pwd);
                    mNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // The flag flips only after the new transformation is applied, so it always
                // describes what is on screen.
                isShowPwd = !isShowPwd;
                mNewPwd.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = mNewPwd.getText();
                // EditText text is normally Spannable, so the cursor can be moved to the end after
                // the transformation changes.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    @Override
    public void onGetVerificationCode(boolean success,String errorMessage) {
        // Loading is hidden on both outcomes. On failure a fixed message is shown and errorMessage
        // is not used.
        if (success) {
            hideLoading();
            Toast.makeText(ForgetPwdActivity.this, "验证码已发送到您的手机", Toast.LENGTH_SHORT).show();
        } else {
            hideLoading();
            Toast.makeText(ForgetPwdActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onForgetPwd(boolean success, String errorMessage) {
        if (success) {
            hideLoading();
            Toast.makeText(ForgetPwdActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
        } else {
            hideLoading();
            // The server message is cleaned before display: "[", "]" and "null," are removed, so
            // "[null,code expired]" becomes "code expired".
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMessage.replace
                    ("[", "").replace("]", "").replace("null,", ""));
        }
    }

    /**
     * Store-list, login, message-count and processed-message answers have no role on this screen,
     * so these callbacks stay empty.
     */
    @Override
    public void getCostGetStoreLis(boolean success,List<StoreLisBean> mStoreLisData,String
            errorMessage) {

    }

    @Override
    public void onGetMessageNumber(boolean success, int messageNumber, String errorMsg) {

    }

    @Override
    public void onLogin(boolean success, LoginBean loginBean, String errorMessage) {

    }

    @Override
    public void getStoreList(boolean success, List<StoreLisBean> data, String errorMessage) {

    }

    @Override
    public void putMsgAlreadyProcessed(boolean success, String msg, CommonResult commonResult) {

    }
}
