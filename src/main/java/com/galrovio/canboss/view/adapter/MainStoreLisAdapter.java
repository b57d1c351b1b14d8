package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.bean.StoreListDetailBean;
import com.galrovio.canboss.view.more.view.MoreMealTimeAccountActivity;

import java.util.List;

/**
 * The flattened store list: area headings (with their store count) and the stores under them.
 * With type 0 (the main screen's store switch) a tap on a store or an area makes it the one the
 * finance screens show and closes the list; with any other type a tap on a store that has a
 * meal-time account opens that account, and areas cannot be picked.
 */
public class MainStoreLisAdapter extends RecyclerView.Adapter<MainStoreLisAdapter.StoreHolderView> {

    Context mContext;
    CanBossAppContext mAppContext;
    int mType;
    String mRoleId;
    /**
     * True when the list only picks a store for the app context, whatever the type.
     */
    boolean mPickOnly;
    List<StoreListDetailBean> mData;
    List<StoreLisBean> mGroups;

    public MainStoreLisAdapter(Context context, CanBossAppContext appContext, int type, StoreHolder storeHolder) {
        this(context, appContext, type, storeHolder.getRoleId());
    }

    MainStoreLisAdapter(Context context, CanBossAppContext appContext, int type, String roleId) {
        mContext = context;
        mAppContext = appContext;
        mType = type;
        mRoleId = roleId;
    }

    /**
     * @param data   the rows: each area heading followed by its stores
     * @param groups the areas as the server sent them
     */
    public void setData(List<StoreListDetailBean> data, List<StoreLisBean> groups) {
        mData = data;
        mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public StoreHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreHolderView(LayoutInflater.from(mContext).inflate(R.layout.item_main_store_lis, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreHolderView holder, int position) {
        StoreListDetailBean bean = mData.get(position);
        boolean pickable;
        if (bean.isHaveHead()) {
            holder.mName.setText(bean.getAreaName());
            holder.mCount.setText("(" + storeCount(bean.getAreaId()) + "家店)");
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_store_area_bg));
            pickable = mType == 0 || mPickOnly;
        } else {
            holder.mName.setText(bean.getStoreName());
            holder.mCount.setText(bean.isHaveAccount() || mType == 0 || mPickOnly ? "" : "未开通餐时间帐户");
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_store_item_bg));
            pickable = bean.isHaveAccount() || mType == 0 || mPickOnly;
        }
        holder.mName.setTextColor(ContextCompat.getColor(mContext, pickable ? R.color.a333333 : R.color.main_store_text_off));
        holder.itemView.setOnClickListener(pickable ? v -> pick(bean) : null);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private int storeCount(String areaId) {
        for (StoreLisBean group : mGroups) {
            if (group.getAreaId() != null && group.getAreaId().equals(areaId)) {
                return group.getStoreList() == null ? 0 : group.getStoreList().size();
            }
        }
        return 0;
    }

    /**
     * An area sets data type 2 with its id (the app context keeps no separate area name, so the
     * area's name goes in as the store name); a store sets data type 3 with its id and name. The
     * pick also becomes the store the stock and smart screens start from.
     */
    private void pick(StoreListDetailBean bean) {
        if (mType != 0 && !mPickOnly) {
            Intent intent = new Intent(mContext, MoreMealTimeAccountActivity.class);
            intent.putExtra("mCurrentStoreName", bean.getStoreName());
            intent.putExtra("mCurrentStoreId", bean.getStoreId());
            intent.putExtra("mCurrentDataType", 3);
            intent.putExtra("isChooseStore", true);
            intent.putExtra("roleId", mRoleId);
            mContext.startActivity(intent);
        } else {
            mAppContext.setmIsSelectStore(true);
            if (bean.isHaveHead()) {
                mAppContext.setmStoreDataType(2);
                mAppContext.setmStoreName(bean.getAreaName());
                mAppContext.setmStoreId("");
                mAppContext.setAreaId(bean.getAreaId());
                mAppContext.setMainCurrentSelectStoreId("");
            } else {
                mAppContext.setmStoreDataType(3);
                mAppContext.setmStoreName(bean.getStoreName());
                mAppContext.setmStoreId(bean.getStoreId());
                mAppContext.setAreaId("");
                mAppContext.setMainCurrentSelectStoreId(bean.getStoreId());
            }
            mAppContext.setSmartManageCurrentSelectStoreId("");
            mAppContext.setPiCurrentSelectStoreId("");
        }
        ((Activity) mContext).finish();
    }

    static class StoreHolderView extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mCount;

        StoreHolderView(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_main_store_name);
            mCount = itemView.findViewById(R.id.tv_main_store_count);
        }
    }
}
