/*
 * Shows reimbursement documents as rows inflated into a plain layout, and offers pass and reject
 * for a single waiting document. onCreate reads the intent extras, injects the presenter and
 * starts the first load. Every load or review shows the loading state until the presenter answers
 * in onReimbursementList or onReviewReimbursement. Each list answer rebuilds all rows and decides
 * both whether the review bar shows and whether the message is reported processed.
 */
package com.galrovio.canboss.view.reimbursement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReimbursementBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;

import java.util.List;

import javax.inject.Inject;

/**
 * Reimbursement documents. From the More tab: every document of the user's stores. From a
 * message: the document "docId" names; with "msg" "handle" a document waiting for approval can be
 * approved or rejected here. Once the document needs nothing more from the user, the message
 * ("msgId") is reported processed.
 */
public class ReimbursementActivity extends BaseTitleActivity implements ReimbursementContract.View {

    @Inject
    ReimbursementPresenter mPresenter;

    /**
     * Null when the intent carries no "docId", which asks the presenter for every document rather
     * than one.
     */
    private Long mDocId;
    /**
     * -1 when no "msgId" extra came, which suppresses the processed broadcast.
     */
    private long mMsgId;
    /**
     * True only when the "msg" extra equals "handle"; a missing extra gives false.
     */
    private boolean mHandle;

    private LinearLayout mLytList;
    private TextView mTxtEmpty;
    private View mLytReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursement);
        setTitle(R.string.reimbursement_title);
        // Injection must happen before loadData, which uses mPresenter.
        DaggerReimbursementComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .reimbursementPresenterModule(new ReimbursementPresenterModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        // hasExtra tells a missing id from one that is 0, since getLongExtra alone would return
        // the default.
        mDocId = intent.hasExtra("docId") ? intent.getLongExtra("docId", 0) : null;
        mMsgId = intent.getLongExtra("msgId", -1);
        mHandle = "handle".equals(intent.getStringExtra("msg"));
        mLytList = findViewById(R.id.lyt_reimbursement_list);
        mTxtEmpty = findViewById(R.id.txt_reimbursement_empty);
        mLytReview = findViewById(R.id.lyt_reimbursement_review);
        findViewById(R.id.txt_reimbursement_reject).setOnClickListener(v -> review(false));
        findViewById(R.id.txt_reimbursement_pass).setOnClickListener(v -> review(true));
        loadData();
    }

    private void loadData() {
        showLoading();
        mPresenter.getReimbursementList(mDocId);
    }

    private void review(boolean pass) {
        showLoading();
        mPresenter.reviewReimbursement(mDocId, pass);
    }

    /**
     * Retries by repeating the same load with the same mDocId.
     */
    @Override
    public void errorLoadAgain() {
        loadData();
    }

    @Override
    public void onReimbursementList(boolean success, List<ReimbursementBean> list, String message) {
        hideLoading();
        if (!success) {
            showErrorView(false);
            CustomToast.showToastCenter(this, message);
            return;
        }
        hideErrorView();
        // Old rows are dropped first so a reload never duplicates documents.
        mLytList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ReimbursementBean bean : list) {
            View row = inflater.inflate(R.layout.item_reimbursement, mLytList, false);
            ((TextView) row.findViewById(R.id.txt_item_reimbursement_no)).setText(bean.getDocNo());
            TextView status = row.findViewById(R.id.txt_item_reimbursement_status);
            // Statuses start at 1, so status 1 reads the array's first entry and status 2 the
            // second; the array needs an entry for every status the server sends.
            status.setText(getResources().getStringArray(R.array.reimbursement_status)[bean.getStatus() - 1]);
            status.setTextColor(getResources().getColor(bean.getStatus() == 1 ? R.color.d4342f
                    : bean.getStatus() == 2 ? R.color.reimbursement_passed : R.color.a777777));
            ((TextView) row.findViewById(R.id.txt_item_reimbursement_store)).setText(
                    getString(R.string.reimbursement_store_applicant, bean.getStoreName(), bean.getApplicant()));
            ((TextView) row.findViewById(R.id.txt_item_reimbursement_amount)).setText(
                    getString(R.string.reimbursement_amount, bean.getAmount()));
            ((TextView) row.findViewById(R.id.txt_item_reimbursement_reason)).setText(bean.getReason());
            ((TextView) row.findViewById(R.id.txt_item_reimbursement_date)).setText(bean.getCreatedDate());
            mLytList.addView(row);
        }
        mTxtEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The review bar needs all three: the handle flag, exactly one document, and status 1;
        // e.g. a handle message whose document already has status 2 hides the bar.
        boolean waiting = mHandle && list.size() == 1 && list.get(0).getStatus() == 1;
        mLytReview.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // Sent once the bar is hidden and both a message id and at least one document exist; after
        // a successful review the reload lands here with the new status and reports the message.
        if (!waiting && mMsgId != -1 && !list.isEmpty()) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
    }

    /**
     * A successful review reloads the document, which then shows its new state.
     */
    @Override
    public void onReviewReimbursement(boolean success, String message) {
        hideLoading();
        if (success) {
            CustomToast.showToastCenter(this, getString(R.string.reimbursement_reviewed));
            loadData();
        } else {
            // Concatenation yields a String even when message is null.
            new CommonErrorAlert(this, message + "").show();
        }
    }
}
