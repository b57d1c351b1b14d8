/*
 * Shows one return record: it reads the record id from the launching intent, asks the injected
 * presenter to load it, and the presenter answers through showDetail or showError. An error view
 * covers the screen when no record or an error comes back, and its retry action repeats the same
 * load.
 */
package com.galrovio.canboss.view.returns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import javax.inject.Inject;

public class ReturnDetailActivity extends BaseTitleActivity implements ReturnDetailContract.View {
    @Inject
    ReturnDetailPresenter mPresenter;
    /**
     * Read from the "returnDetailId" extra; -1 means none was passed, and getData then sends no
     * request.
     */
    long mReturnDetailId;
    /**
     * Labels indexed by status minus one, so a record status of 1, 2 or 3 picks the first, second
     * or third entry.
     */
    String[] status = new String[]{"待确定", "已退货", "已拒绝"};
    private ErrorInfoView mErrorInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_detail);
        // Injection must finish before getData below, since getData sends nothing while the
        // presenter is null.
        DaggerReturnDetailComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .returnDetailPresenterModule(new ReturnDetailPresenterModule(this))
                .build()
                .inject(this);
        setTitle("退货详情");
        Intent intent = getIntent();
        mReturnDetailId = intent.getLongExtra("returnDetailId", -1);
        mErrorInfoView = $(R.id.eiv_return_detail);
        mErrorInfoView.setLoadAgain(s -> getData());
        getData();
    }

    private void getData() {
        if (mPresenter != null && mReturnDetailId != -1) {
            showLoading();
            mPresenter.findReturnDetail(mReturnDetailId);
        }
    }


    @Override
    public void showDetail(ReturnHistory returnHistory) {
        hideLoading();
        // A null record means the lookup found nothing, so the error view is shown in style 1
        // instead of filling the fields; otherwise the quantity is shown with DoubleOperation's
        // trailing-zero trimming and the unit name appended directly.
        if (returnHistory != null) {
            mErrorInfoView.setVisibility(View.GONE);
            ((TextView) ($(R.id.txt_return_status))).setText(status[returnHistory.getStatus() - 1]);
            ((TextView) ($(R.id.txt_material_name))).setText(returnHistory.getMaterialName());
            ((TextView) ($(R.id.txt_supplier_name))).setText(returnHistory.getSupplierName());
            ((TextView) ($(R.id.txt_return_dept))).setText(returnHistory.getDepartmentName());
            ((TextView) ($(R.id.txt_material_count))).setText(DoubleOperation.getDecimalsRemoveEndZero(returnHistory.getReturnNum()) + returnHistory.getUnitName());
            ((TextView) ($(R.id.txt_return_reason))).setText(returnHistory.getReturnReason());
        }else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    @Override
    public void showError(String error) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        // Style 0 marks the failure case, distinct from style 1 used for an empty result; the
        // message is also shown as a toast.
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }
}
