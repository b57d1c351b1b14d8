/*
 * Shows the material lines of one return, picked by the "returnId" long extra, in a divided list
 * with an error view for retry. onCreate binds the views, reads the id, injects the presenter and
 * then asks for data. The presenter replies through showReturnDetail or onError, and each of them
 * clears the loading indicator that getData started.
 */
package com.galrovio.canboss.view.deliver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverReturnDetailAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class DeliverReturnDetailActivity extends BaseTitleActivity implements DeliverReturnDetailContract.View {

    @Inject
    DeliverReturnDetailPresenter mDeliverReturnDetailPresenter;

    RecyclerView mRecyclerView;

    private ErrorInfoView mErrorInfoView;

    DeliverReturnDetailAdapter mDeliverReturnDetailAdapter;

    private long mReturnId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deliver_return_detail);
        setTitle(R.string.return_detail);

        mRecyclerView = $(R.id.rcy_deliver_return_detail);
        mErrorInfoView=$(R.id.eiv_deliver_return_detail);
        // The retry callback ignores its argument and reruns the request for the stored return id.
        mErrorInfoView.setLoadAgain(s-> getData());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mDeliverReturnDetailAdapter=new DeliverReturnDetailAdapter(this));
        // The adapter is also the divider's margin provider, so it decides each divider's inset
        // row by row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverReturnDetailAdapter)
                .build());

        // A missing extra gives -1, which getData passes to the presenter unchanged.
        mReturnId=getIntent().getLongExtra("returnId",-1);
        // Injection comes after the views are bound and before getData, which skips the request
        // while the presenter field is still null.
        DaggerDeliverReturnDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverReturnDetailPresenterModule(new DeliverReturnDetailPresenterModule(this))
                .build()
                .inject(this);
        getData();
    }

    private void getData() {

        if (mDeliverReturnDetailPresenter!=null) {
            showLoading();
            mDeliverReturnDetailPresenter.findReturnDetail(mReturnId);

        }

    }

    @Override
    public void showReturnDetail(List<DeliverMaterial> materials) {
        hideLoading();
        // Only a null list gets the empty style. A non-null list, even an empty one, hides the
        // error view and replaces the adapter contents.
        if (materials!=null){
            mErrorInfoView.setVisibility(View.GONE);
            mDeliverReturnDetailAdapter.setMetarialList(materials);
        }else {
            //显示空内容
            mErrorInfoView.setStyle(1);
            mErrorInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        // Style 0 marks a failure, as opposed to style 1 for no data.
        mErrorInfoView.setStyle(0);
        mErrorInfoView.setVisibility(View.VISIBLE);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
    }


}
