/*
 * Shows a confirmation dialog for one pushed message and, once confirmed, opens the screen that
 * handles it. The message arrives as JSON in the "message" intent extra and is parsed once in
 * onCreate into msgBean, which every later step reads. Pressing OK asks MsgDialogPresenter for the
 * pending message count. onGetMessageNumber then opens the message list when more than one is
 * pending, or calls msgItemSwitch, which picks a target activity from the message's source type.
 * Source type 4 needs a second presenter round trip, answered in
 * returnInventoryMonitorNoDetailData, before its target is known.
 */
package com.galrovio.canboss.view.msg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseActivity;
import com.galrovio.canboss.view.deliver.DeliverSubmitActivity;
import com.galrovio.canboss.view.inventory.AllocationConfirmActivity;
import com.galrovio.canboss.view.inventory.InventoryHistoryDetailActivity;
import com.galrovio.canboss.view.inventory.MonitorActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseMsgPendingCheckActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.receiving.ReceivingExamineActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitDishAdjustNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitGrossRateOptimizeNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv2HistoryDetailActivity;

import javax.inject.Inject;

public class MsgDialogActivity extends BaseActivity implements MsgDialogContract.View {

    RelativeLayout cardviewmsgdialog;
    TextView txtMsgAlertTips;
    TextView btnMsgAlertOk, btnMsgAlertCancel;

    @Inject
    MsgDialogPresenter mMsgPresenter;

    /**
     * Raw JSON from the "message" extra. msgBean is its parsed form and is read by both
     * msgItemSwitch and returnInventoryMonitorNoDetailData, so both depend on onCreate having set
     * it.
     */
    String msgJson;
    MsgPageResponseBean.ResultBean msgBean;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one rather than
        // the one that created the activity.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_alert);
        //inject
        DaggerMsgDialogComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .msgDialogPresenterModule(new MsgDialogPresenterModule(this))
                .build()
                .inject(this);
        // Keeps a touch outside the dialog window from closing it; Cancel closes it explicitly.
        setFinishOnTouchOutside(false);
        setTitle("");
        msgJson = getIntent().getStringExtra("message");
        msgBean = new Gson().fromJson(msgJson, MsgPageResponseBean.ResultBean.class);
        cardviewmsgdialog = findViewById(R.id.cardview_msg_dialog);
        txtMsgAlertTips = findViewById(R.id.txt_msg_alert_tips);
        btnMsgAlertOk = findViewById(R.id.btn_msg_alert_ok);
        btnMsgAlertCancel = findViewById(R.id.btn_msg_alert_cancel);

        btnMsgAlertOk.setOnClickListener(view -> {
            // This loading indicator is hidden again in onGetMessageNumber when the count answer
            // arrives.
            showLoading();
            if (mMsgPresenter != null) {
                mMsgPresenter.onGetMessageNumber();
            }
        });

        btnMsgAlertCancel.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Answer to the extra request made for source type 4. Status 2 opens MonitorActivity and
     * status 3 opens InventoryHistoryDetailActivity, both with the source object id as "countId".
     * Any other status, or a failed request (shown as a toast), opens nothing; the dialog closes
     * in every case.
     */
    @Override
    public void returnInventoryMonitorNoDetailData(boolean success, InventoryMonitorNoDetailBean bean, String message) {
        hideLoading();
        if (success) {
            if (bean.getStatusId() == 2) {
                Intent intent = new Intent(this, MonitorActivity.class);
                intent.putExtra("countId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
            } else if (bean.getStatusId() == 3) {
                Intent intent = new Intent(this, InventoryHistoryDetailActivity.class);
                intent.putExtra("countId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
            }
        } else {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
        }
        finish();
    }

    /**
     * Opens the screen for msgBean's source type and closes the dialog; every target receives the
     * message id as "msgId". Type 4 only starts a request and leaves the dialog open until its
     * answer arrives. A type with no case opens nothing and leaves the dialog open.
     */
    private void msgItemSwitch() {
        Intent intent;
        switch (msgBean.getSourceType()) {
            case 1:
                intent = new Intent(this, ReceivingExamineActivity.class);
                intent.putExtra("receiptId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            case 2:
                intent = new Intent(this, AllocationConfirmActivity.class);
                intent.putExtra("inDeptId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                // For this type the title holds the allocation id as a decimal number, e.g. "1024"
                // becomes 1024L; any other text makes Long.parseLong throw NumberFormatException.
                intent.putExtra("allocationId", Long.parseLong(msgBean.getTitle()));
                startActivity(intent);
                finish();
                break;

            case 3:
                intent = new Intent(this, PurchaseMsgPendingCheckActivity.class);
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            case 4:
                showLoading();
                mMsgPresenter.getInventoryMonitorNoDetailData(msgBean.getSourceObjectId());
                break;

            case 5:
                intent = new Intent(this, PurchaseOrderDetailActivity.class);
                intent.putExtra("purchaseId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            case 6:
                intent = new Intent(this, DeliverSubmitActivity.class);
                intent.putExtra("transferId", msgBean.getSourceObjectId());
                // Here the title holds the department id and is parsed the same way.
                intent.putExtra("departmentId", Long.parseLong(msgBean.getTitle()));
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            case 80:
                //毛利优化提醒
                intent = new Intent(this, ProfitGrossRateOptimizeNoticeActivity.class);
                intent.putExtra("storeId", msgBean.getStoreId());
                intent.putExtra("optimizationId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            case 81:
                intent = new Intent(this, ProfitDishAdjustNoticeActivity.class);
                intent.putExtra("storeId", msgBean.getStoreId());
                intent.putExtra("optimizationId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            case 82:
                //二级利润中心历史明细
                intent = new Intent(this, ProfitLv2HistoryDetailActivity.class);
                intent.putExtra("optimizationId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * A count above one, e.g. 2, sends the user to MsgOutletActivity. A count of 0 or 1 routes
     * straight to this dialog's own message through msgItemSwitch.
     */
    @Override
    public void onGetMessageNumber(boolean success, int number, String message) {
        hideLoading();
        if (success) {
            if (number > 1) {
                startActivity(new Intent(this, MsgOutletActivity.class));
                this.finish();
            } else {
                msgItemSwitch();
            }
        } else {
            // Prefixing "" turns a null message into the text "null". On failure the dialog stays
            // open, so OK can be pressed again.
            Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a loading indicator that may still be showing, e.g. when the activity is destroyed
        // while a request is in flight.
        hideLoading();
    }
}
