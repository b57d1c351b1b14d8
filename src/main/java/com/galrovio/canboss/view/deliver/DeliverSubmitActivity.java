/*
 * Shows one transfer with its materials and, when its state is 1, lets the user confirm delivery.
 * The transfer, department and optional message ids come from intent extras. After injection,
 * getData loads the detail. showDeliverTransferDetail then fills the header, picks the date length
 * and button visibility by state, and prefills each material's quantity. The confirm click sends
 * the stored material list. On success a broadcast may mark the originating message processed
 * before the screen closes.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverSubmitResponseBean;
import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverWaitingStallMaterialAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeliverSubmitActivity extends BaseTitleActivity implements DeliverSubmitContract.View {

    @Inject
    DeliverSubmitPresenter mDeliverSubmitPresenter;

    private ErrorInfoView mErrorView;
    private Button mBtnSubmit;
    private TextView mTxtStalls;
    private TextView mTxtDate;

    private long mTransferId;
    private long mDepartmentId;
    /**
     * Starts at -1 so that, without a "msgId" extra, no processed broadcast is sent after
     * delivery.
     */
    private long mMsgId=-1;


    private List<DeliverTransferMaterial> mMaterialList;

    DeliverWaitingStallMaterialAdapter mDeliverWaitingStallMaterialAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_submit);
        setTitle(R.string.already_detail);

        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra gives -1. The submit handler refuses a transfer id of -1, while
            // getData sends whatever ids were read.
            mTransferId=intent.getLongExtra("transferId",-1);
            mDepartmentId=intent.getLongExtra("departmentId",-1);
            mMsgId=intent.getLongExtra("msgId",-1);

        }

        RecyclerView recyclerView=$(R.id.rcy_deliver_waiting_stall_material);

        mBtnSubmit=$(R.id.btn_deliver_submit);
        mTxtStalls=$(R.id.txt_deliver_submit_stalls);
        mTxtDate=$(R.id.txt_deliver_submit_date);

        mErrorView=$(R.id.eiv_deliver_submit);
        mErrorView.setLoadAgain(s -> getData());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mDeliverWaitingStallMaterialAdapter=new DeliverWaitingStallMaterialAdapter(this));

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverWaitingStallMaterialAdapter)
                .build());

        DaggerDeliverSubmitComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverSubmitPresenterModule(new DeliverSubmitPresenterModule(this))
                .build()
                .inject(this);


        // Only the first tap in any 500 ms window gets through, so a quick double tap confirms
        // once.
        RxView.clicks(mBtnSubmit)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Confirming needs the presenter, a transfer id other than -1 and a non-empty
                    // loaded list. Otherwise the tap is ignored without any message.
                    if (mDeliverSubmitPresenter!=null&&mTransferId!=-1){
                        if (mMaterialList!=null&&mMaterialList.size()>0){
                            showLoading();
                            mDeliverSubmitPresenter.deliverConfirm(mTransferId,mMaterialList);
                        }

                    }
                });

        getData();
    }

    private void getData(){
        if (mDeliverSubmitPresenter!=null){
            showLoading();
            mDeliverSubmitPresenter.findDeliverTransferDetail(mTransferId,mDepartmentId);
        }

    }

    @Override
    public void showDeliverTransferDetail(DeliverTransferDetail data) {
        hideLoading();
        if (data!=null){
            int state=data.getState();
            String date=data.getApplyDate();
            // The header joins the source department name and the applicant with " : ".
            mTxtStalls.setText(data.getFromDeptName()+" : "+data.getApplyMan());
            // State 1 shows the confirm button and keeps at most the first 16 characters of the
            // date. Other states hide the button and keep at most 10. A 19-character value becomes
            // 16 or 10 characters. Values that are empty, null or within the limit are shown as
            // they are.
            if (state==1){
                //设置底部下发按钮显示
                mBtnSubmit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(date)&&date.length()>16){
                    mTxtDate.setText(date.substring(0,16));
                }else {
                    mTxtDate.setText(date);
                }

            }else {
                mBtnSubmit.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(date)&&date.length()>10){
                    mTxtDate.setText(date.substring(0,10));
                }else {
                    mTxtDate.setText(date);
                }
            }


            // Reassigned on every load, replacing whatever list an earlier load left.
            mMaterialList = data.getMaterialList();
            if (mMaterialList!=null&&mMaterialList.size()>0){
                /**
                 * 默认填充数量
                 */
                for (DeliverTransferMaterial deliverTransferMaterial:mMaterialList){
                    // Each line's num starts at its applied quantity. mMaterialList is the same
                    // list passed to the adapter and later to deliverConfirm, so the sent values
                    // are these defaults unless changed on those objects.
                    deliverTransferMaterial.setNum(deliverTransferMaterial.getApplyQuantity());
                }
                mErrorView.setVisibility(View.GONE);
                // The adapter receives the state along with the list.
                mDeliverWaitingStallMaterialAdapter.setMaterialList(mMaterialList,state);
            }else {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setStyle(1);
            }


        }else {
            // A null detail shows the same empty style as a detail without materials.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStyle(1);
        }
    }

    @Override
    public void returnConfirmSubmitResult(DeliverSubmitResponseBean data) {
        hideLoading();
        //标记为已处理
        if (mMsgId!=-1){
            // The broadcast carries only msgId and goes out before finish closes the screen.
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId",mMsgId));
        }

        CustomToast.showToastCenter(CanBossAppContext.getInstance(),"发货成功");
        finish();
    }

    @Override
    public void onError(int code,String msgStr) {
        hideLoading();

        // The error view in style 0 appears only for a non-empty message that lacks the fixed text
        // checked here. The toast appears in every case, even for an empty message.
        if (!TextUtils.isEmpty(msgStr)&&!msgStr.contains("调拨单状态已发生改变")){
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),msgStr);

    }
}
