/*
 * Shows the detail rows for one material class picked from the pending-delivery list. The class id
 * arrives as an intent extra, and the injected presenter fetches the rows for that id. Results
 * come back through showDelvierWaitingMaterialDetail or onError, and both hide the loading
 * indicator that getData showed.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverWaitingMaterialDetail;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverWaitingMaterialDetailAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class DeliverWaitingMaterialDetailActivity extends BaseTitleActivity implements DeliverWaitingMaterialDetailContract.View {

    DeliverWaitingMaterialDetailAdapter mAdapter;

    @Inject
    DeliverWaitingMaterialDetailPresenter mPresenter;

    private ErrorInfoView mErrorInfoView;

    /**
     * Class id from the "classId" extra, or -1 when the extra is absent. It is sent to the
     * presenter unchanged.
     */
    private long mClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_waiting_material_detail);
        setTitle(R.string.detail);

        Intent intent = getIntent();
        mClassId = intent.getLongExtra("classId", -1);
        RecyclerView rcyMaterialDetail = $(R.id.rcy_deliver_waiting_material_detail);
        mErrorInfoView = $(R.id.eiv_waiting_material_detail);
        mErrorInfoView.setLoadAgain(v -> {getData();});
        rcyMaterialDetail.setLayoutManager(new LinearLayoutManager(this));
        rcyMaterialDetail.setAdapter(mAdapter = new DeliverWaitingMaterialDetailAdapter(this));
        rcyMaterialDetail.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .showLastDivider()
                        .colorResId(R.color.ededed)
                        .sizeResId(R.dimen.common_line_hight)
                        .marginProvider(mAdapter)
                        .build()
        );
        // Injection comes after the views are bound and before getData. The callbacks touch
        // mAdapter and mErrorInfoView, and getData skips the request while mPresenter is null.
        DaggerDeliverWaitingMaterialDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverWaitingMaterialDetailPresenterModule(new DeliverWaitingMaterialDetailPresenterModule(this))
                .build()
                .inject(this);
        getData();
    }

    /**
     * Also used by the error view's retry action, so each retry shows the loading indicator again.
     */
    private void getData() {
        if (mPresenter != null) {
            showLoading();
            mPresenter.findDelvierWaitingMaterialDetail(mClassId);
        }
    }

    @Override
    public void showDelvierWaitingMaterialDetail(List<DeliverWaitingMaterialDetail> deliverWaitingMaterialDetails) {
        hideLoading();
        // Only null counts as no data here. An empty list goes to the adapter with the error view
        // hidden.
        if (deliverWaitingMaterialDetails != null) {
            mErrorInfoView.setVisibility(View.GONE);
            mAdapter.setDeliverWaitingMaterialDetails(deliverWaitingMaterialDetails);
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    /**
     * Leaves the adapter's previous rows in place while the error view with style 0 is shown and
     * the message is toasted.
     */
    @Override
    public void onError(String message) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}
