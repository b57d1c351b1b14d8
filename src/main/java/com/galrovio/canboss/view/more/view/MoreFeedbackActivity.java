/*
 * Collects feedback text from the user and submits it through an injected presenter, then reports
 * the result with toasts. onCreate has Dagger inject the presenter and app context, wires the
 * submit view's click listener, then starts the presenter; onDestroy releases the presenter before
 * the base teardown. A click validates the text, calls feedback and shows a loading indicator. The
 * presenter answers through onFeedback, which hides the indicator and closes the screen only on
 * success.
 */
package com.galrovio.canboss.view.more.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MoreFeedbackBean;
import com.galrovio.canboss.view.BaseTitleActivity;

import javax.inject.Inject;

public class MoreFeedbackActivity extends BaseTitleActivity implements View.OnClickListener, MoreFeedbackContract.View {


    EditText mtext;
    TextView mpresent;
    String text;

    @Inject
    CanBossAppContext appContext;
    @Inject
    MoreFeedbackPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_feedback);

        // Injection has to finish before mPresenter.start() is called below, or the presenter
        // field would still be null.
        DaggerMoreFeedbackComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .moreFeedbackPresenterModule(new MoreFeedbackPresenterModule(this))
                .build()
                .inject(this);
        setTitle(getResources().getString(R.string.feedback));
        initViews();
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void initViews() {
        mtext = $(R.id.more_txt_feedback_opinion);
        mpresent = $(R.id.more_txt_feedback_present);
        mpresent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_txt_feedback_present) {
            text = mtext.getText().toString().trim();
            // Trimming first means whitespace-only input such as "   " counts as empty and is
            // rejected without sending a request.
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(MoreFeedbackActivity.this, "请输入您的意见", Toast.LENGTH_LONG).show();
                return;
            } else {
                mPresenter.feedback(text);
                showLoading();
            }

        }
    }

    @Override
    public void onFeedback(boolean success, MoreFeedbackBean bean, String... messages) {
        hideLoading();
        // A success flag paired with a null bean is treated as a failure, so it shows the same
        // toast as a failed request and the screen stays open.
        if (success && bean != null) {
            Toast.makeText(MoreFeedbackActivity.this, "反馈成功，谢谢您的意见！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(MoreFeedbackActivity.this, "网络繁忙，请稍后再试", Toast.LENGTH_LONG).show();
        }
    }
}
