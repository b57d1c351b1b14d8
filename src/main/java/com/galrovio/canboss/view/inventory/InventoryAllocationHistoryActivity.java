/*
 * Lists the current store's transfers and opens one on tap. onCreate wires the list and the error
 * view, and onResume calls getData, so the list reloads each time the screen comes back, such as
 * on returning from a transfer's page. getData replaces mData as a whole and redraws the adapter;
 * the error view also serves as the empty state, and its load-again action reruns getData.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The store's transfers, newest first, with their departments, date and state; a tap opens the
 * transfer (InventoryRefuseOrConfirmActivity, jump type history). "in_department_id" is passed on
 * to it.
 */
public class InventoryAllocationHistoryActivity extends BaseTitleActivity {

    /**
     * The index is the transfer's state code. Slot 0 is blank, so only codes 1 to 5 get a label,
     * and onBindViewHolder shows a blank for any other code.
     */
    private static final String[] STATES = {"", "待确认", "已调拨", "已拒绝", "退货中", "已退货"};
    private final List<InventoryAllocationOrderDetailBean> mData = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private ErrorInfoView mErrorInfoView;
    private long mInDepartmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_allocation_history);
        setTitle("调拨历史");
        // Falls back to -1 when the caller gave no department; the value is only passed on to the
        // transfer page and is not checked here.
        mInDepartmentId = getIntent().getLongExtra("in_department_id", -1);
        mErrorInfoView = $(R.id.eiv_inventory_allocation_history);
        mErrorInfoView.setLoadAgain(s -> getData());
        RecyclerView rcy = $(R.id.rcy_inventory_allocation_history);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in mAdapter so getData's callback can redraw it. Because onResume
        // runs after onCreate, it is set before the first load ends.
        rcy.setAdapter(mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_count, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                InventoryAllocationOrderDetailBean bean = mData.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt_item_inventory_count_title)).setText(
                        bean.getStoreName() + " " + bean.getInDeptName() + " ← " + bean.getToStoreName() + " " + bean.getOutDeptName());
                ((TextView) holder.itemView.findViewById(R.id.txt_item_inventory_count_info)).setText(
                        bean.getApplyDate() + "  申请人:" + bean.getApplyMan());
                int state = bean.getState();
                TextView txtState = holder.itemView.findViewById(R.id.txt_item_inventory_count_state);
                // For example, state 2 shows STATES[2], while 0, a negative code or 6 shows an
                // empty label instead of throwing.
                txtState.setText(state > 0 && state < STATES.length ? STATES[state] : "");
                txtState.setTextColor(getResources().getColor(state == 1 ? R.color.d4342f : R.color.a777777));
                // Each bind sets a new listener that captures this row's bean, so a recycled row
                // opens the transfer it now shows, not the one it held before.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(InventoryAllocationHistoryActivity.this,
                        InventoryRefuseOrConfirmActivity.class)
                        .putExtra("allocation_order_id", bean.getTransferId())
                        .putExtra("in_department_id", mInDepartmentId)
                        .putExtra("jump_type", InventoryRefuseOrConfirmActivity.JUMP_TYPE_ALLOCATION_HISTORY)));
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        showLoading();
        // The request runs on the io scheduler and reports on the main thread. Binding until
        // DESTROY drops the result once the activity is destroyed.
        CanBossAppContext.getAppComponent().getInventoryService().getAllocationHistory(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    hideLoading();
                    mData.clear();
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // An empty result shows the error view in style 1 as the empty state; a
                    // non-empty result hides it.
                    mErrorInfoView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    mErrorInfoView.setStyle(1);
                }, e -> {
                    hideLoading();
                    // On failure the error view shows style 0, but mData keeps the rows from the
                    // last successful load.
                    mErrorInfoView.setVisibility(View.VISIBLE);
                    mErrorInfoView.setStyle(0);
                    // Uses the server's message for a GalroVioException, otherwise the network
                    // text for an IOException or the system text for anything else, shown through
                    // the application context.
                    CustomToast.showToastCenter(CanBossAppContext.getInstance(), e instanceof GalroVioException
                            ? ((GalroVioException) e).getError()
                            : getString(e instanceof IOException ? R.string.network_error : R.string.system_error));
                });
    }
}
