/*
 * Shows the materials of a return that is still open and sends them back through a throttled
 * submit button. The "returnId" extra is read first. The views, the injected presenter and the
 * click stream are set up before getData loads the lines. The loaded list is kept in
 * mMaterialList, and a submit click sends exactly that list with the id, so nothing is sent until
 * a non-empty load has arrived. On success a toast is shown and the screen closes.
 */
package com.galrovio.canboss.view.deliver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverReturnSubmitAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeliverReturnSubmitActivity extends BaseTitleActivity implements DeliverReturnSubmitContract.View {

    private Button mBtnSubmit;

    @Inject
    DeliverReturnSubmitPresenter mDeliverReturnSubmitPresenter;

    DeliverReturnSubmitAdapter mDeliverReturnSubmitAdapter;

    private ErrorInfoView mErrorInfoView;

    private List<DeliverMaterial> mMaterialList;

    private long mReturnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_return_submit);
        // -1 marks a missing id, and both loading and submitting are skipped while it holds.
        mReturnId=getIntent().getLongExtra("returnId",-1);
        setTitle(R.string.allocation_order);

        RecyclerView recyclerView=$(R.id.rcy_deliver_material);

        mBtnSubmit=$(R.id.btn_submit_return);
        mErrorInfoView=$(R.id.eiv_deliver_return_submit);
        mErrorInfoView.setLoadAgain(s -> getData());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mDeliverReturnSubmitAdapter=new DeliverReturnSubmitAdapter(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverReturnSubmitAdapter)
                .build());
        DaggerDeliverReturnSubmitComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverReturnSubmitPresenterModule(new DeliverReturnSubmitPresenterModule(this))
                .build()
                .inject(this);

        // throttleFirst lets the first click through and drops any click in the next 600 ms. For
        // example, taps at 0 ms and 400 ms send one request, while a tap at 700 ms sends another.
        RxView.clicks(mBtnSubmit).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // All four conditions must hold. If any fails, the click does nothing: no
                    // loading indicator and no message.
                    if (mDeliverReturnSubmitPresenter!=null&&mMaterialList!=null&&mMaterialList.size()>0&&mReturnId!=-1){
                        showLoading();
                        mDeliverReturnSubmitPresenter.submitReturn(mReturnId,mMaterialList);
                    }
                });
        getData();
    }

    private void getData() {
        if (mDeliverReturnSubmitPresenter!=null&&mReturnId!=-1) {
            showLoading();
            mDeliverReturnSubmitPresenter.findReturnDetail(mReturnId);
        }
    }

    @Override
    public void showReturnDetail(List<DeliverMaterial> deliverMaterialList) {
        hideLoading();
        // Null and zero-size results both give the empty style.
        if (deliverMaterialList!=null&&deliverMaterialList.size()>0){
            mErrorInfoView.setVisibility(View.GONE);
            // The same list object is kept for submission and handed to the adapter.
            mMaterialList=deliverMaterialList;
            mDeliverReturnSubmitAdapter.setMetarialList(deliverMaterialList);
        }else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);

        }
    }

    @Override
    public void returnSubmitReturnResult() {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),getString(R.string.return_success));
        finish();
    }

    @Override
    public void onError(int code,String msg) {
        hideLoading();
        // Code 1 shows the error view in style 0, whose retry reloads the lines. Any other code
        // only toasts the message and leaves the current list on screen.
        if (code==1){
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
        }else {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
        }
    }
}
