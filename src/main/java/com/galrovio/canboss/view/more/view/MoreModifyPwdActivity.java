/*
 * Lets the signed-in user change their password. It checks the old and new entries locally, passes
 * them to the injected presenter, and handles the reply in onModifyPassword. The confirm button
 * starts the request and shows a loading indicator, and the eye button toggles whether the
 * new-password field shows plain text. On success the new password is saved to StoreHolder and to
 * shared preferences, and then LoginActivity is started. The newPwd field links the click to the
 * reply, because the callback reads the value captured when confirm was pressed.
 */
package com.galrovio.canboss.view.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.MoreModifyPwdBean;
import com.galrovio.canboss.utils.InputFilterUtil;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.main.LoginActivity;

import java.util.Arrays;

import javax.inject.Inject;

public class MoreModifyPwdActivity extends BaseTitleActivity implements View.OnClickListener, MoreModifyPwdContract.View {

    @Inject
    StoreHolder mStoreHolder;

    @Inject
    CanBossAppContext appContext;

    @Inject
    MoreModifyPwdPresenter mPresenter;
    EditText mOldPwd;
    EditText mResetPwd;
    TextView mBtnconFirm;
    ImageButton mModifywd;
    /**
     * False while the new password is masked; each tap on the eye button flips it.
     */
    private boolean mbDisplayFlg = false;
    /**
     * Icon shown while the new password is visible; the masked state sets iconfont_yincang
     * directly.
     */
    private int mIconSelectIds = R.mipmap.iconfont_yincang_active;
    private int mIconUnselectIds;
    /**
     * Both hold the trimmed inputs from the latest confirm click. onModifyPassword reads newPwd
     * later, so it must be set before a reply arrives.
     */
    String newPwd;
    String password;
    InputFilterUtil inputFilterUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_modifywd);
        // Builds the Dagger component with this activity as the view and fills the @Inject fields.
        // It must run before mPresenter.start() and before any click, or those fields are still
        // null.
        DaggerMoreModifyPwdComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .moreModifyPwdPresenterModule(new MoreModifyPwdPresenterModule(this))
                .build()
                .inject(this);
        setTitle(getResources().getString(R.string.change_pwd));
        mOldPwd = $(R.id.more_txt_old_pwd);
        mResetPwd = $(R.id.more_txt_reset_pwd);
        mBtnconFirm = $(R.id.more_btn_confirm);
        mModifywd = $(R.id.more_btn_modifywd);
        mBtnconFirm.setOnClickListener(this);
        mModifywd.setOnClickListener(this);
        inputFilterUtil = InputFilterUtil.getInstance();
        // Both fields get the same InputFilterUtil filter with the argument 20.
        inputFilterUtil.filterSpaceAndChinese(mResetPwd, 20);
        inputFilterUtil.filterSpaceAndChinese(mOldPwd, 20);
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the activity itself is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.more_btn_confirm:
                // Values are trimmed, so input of only spaces counts as empty. Only the new
                // password has a minimum length: "12345" (5 characters) is refused and "123456" is
                // sent. The old password is only checked for being non-empty.
                password = mOldPwd.getText().toString().trim();
                newPwd = mResetPwd.getText().toString().trim();
                if (newPwd.isEmpty() || password.isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (newPwd.length() < 6) {
                    Toast.makeText(this, "密码长度小于6，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    mPresenter.modifyPassword(password,newPwd);
                    // The loading indicator is hidden again in both branches of onModifyPassword.
                    showLoading();
                }
                break;
            case R.id.more_btn_modifywd:

                // Only the new-password field toggles. When it is masked, it switches to plain
                // text with the active icon; when it is visible, it is masked again.
                if(!mbDisplayFlg){
                    mModifywd.setImageResource(mIconSelectIds);
                    mResetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else{
                    mModifywd.setImageResource(R.mipmap.iconfont_yincang);
                    mResetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mbDisplayFlg = !mbDisplayFlg;
                //设置密码后移操作
                mResetPwd.postInvalidate();
                //获取EditText的文字
                CharSequence text = mResetPwd.getText();
                // After the transformation method changes, the selection is set to the end of the
                // text so the caret sits after the last character.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Presenter callback for the request sent from confirm. On failure, message is joined for
     * display: Arrays.toString of {"a","b"} gives "[a, b]", and stripping the brackets leaves "a,
     * b".
     */
    @Override
    public void onModifyPassword(boolean isSuccess, MoreModifyPwdBean moreModifyPwdBean, final String... message) {
        if (isSuccess) {
            hideLoading();
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_LONG).show();
            // newPwd is the value captured at the confirm click. It is stored in StoreHolder and
            // under key pwd in the loginParameter preferences before LoginActivity opens.
            mStoreHolder.setPwd(newPwd);
            getSharedPreferences("loginParameter", MODE_PRIVATE).edit().putString("pwd", newPwd).apply();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            hideLoading();
            Toast.makeText(this, Arrays.toString(message).replace("[", "").replace("]", ""), Toast.LENGTH_LONG).show();
        }
    }

}
