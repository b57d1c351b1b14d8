/*
 * Lists material rows with a quantity input, followed by one extra row for adding a material; with
 * no data only that extra row appears. View type 1 is a material row and type 2 is the add row,
 * chosen through isBottom. Each quantity change goes to OnItemClickListener.onItemClick with the
 * bound position, the raw text and the material id, and tapping the add row calls onAddMaterial.
 * Nothing is delivered until setData supplies a list and a listener is set.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.widget.EllipsizingTextView;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.util.List;

public class PurchaseMaterialDishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<PurchaseMaterialDetailBean> mData;
    /**
     * Last text reported by any row's input listener.
     */
    String mChangeTex = "";
    //点击事件接口
    public OnItemClickListener mOnItemClickListener;

    public PurchaseMaterialDishAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

    }

    public void setData(List<PurchaseMaterialDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The add row is always counted: 3 materials give 4 rows, and a null or empty list gives
        // 1.
        if (mData == null || mData.size() == 0) {
            return 1;
        } else {

            return mData.size() + 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isBottom(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    public boolean isBottom(int position) {
        // The add row sits at index size, or at index 0 when the list is null or empty.
        if (mData == null|| position == mData.size() || mData.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_detail, parent, false));
        } else {
            return new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purcahse_temp_bottom_view, parent, false));
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row holds no data; binding only connects its tap to onAddMaterial.
        if (getItemViewType(position) == 2) {
            ((BottomViewHolder) holder).lytAddDish.setOnClickListener(
                    view -> {
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onAddMaterial();
                        }
                    }
            );
        }
        if (getItemViewType(position) == 1) {
            final MyViewHolder vh = (MyViewHolder) holder;
            PurchaseMaterialDetailBean purchaseMaterialDetailBean = mData.get(position);
            vh.mMaterialName.setText(purchaseMaterialDetailBean.getMaterialName());
            vh.mMaterialUnit.setMaxLines(2);
            vh.mMaterialUnit.setText(purchaseMaterialDetailBean.getUnitName());
            // A count within ±0.000001 of zero, or an empty one, displays as "0": "0.0000001"
            // shows "0", while "0.5" is shown as it is stored.
            if (Double.parseDouble(TextUtils.isEmpty(purchaseMaterialDetailBean.getCount()) ? "0" : mData.get(position).getCount()) > -1E-6
                    && Double.parseDouble(TextUtils.isEmpty(purchaseMaterialDetailBean.getCount()) ? "0" : purchaseMaterialDetailBean.getCount()) < 1E-6) {
                vh.mAddMaterialInputView.setText("0");
            } else {
                vh.mAddMaterialInputView.setText(purchaseMaterialDetailBean.getCount());
            }
            // The listener captures the position at bind time and this bean's id, and it passes
            // the typed text on without parsing it.
            vh.mAddMaterialInputView.setOnTextChangeListener(changeTex -> {
                mChangeTex = changeTex;
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(position, changeTex, purchaseMaterialDetailBean.getMaterialId());
                }
            });


        }

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        EllipsizingTextView mMaterialUnit;
        PurchaseAddAndSubtractView mAddMaterialInputView;
        RelativeLayout mPurchaseAddMaterialLyt;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_materials_dish_name);
            mMaterialUnit = itemView.findViewById(R.id.tv_purchase_material_dish_unit);
            mAddMaterialInputView = itemView.findViewById(R.id.purchase_add_material_input);
            mPurchaseAddMaterialLyt = itemView.findViewById(R.id.lyt_purchase_add_material);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lytAddDish;

        public BottomViewHolder(View itemView) {
            super(itemView);
            lytAddDish = itemView.findViewById(R.id.lyt_purchase_temp_add_material);
        }
    }

    /**
     * 传递接口
     */
    public interface OnItemClickListener {
        /**
         * position is the row index within mData, value is the text as typed, and materialId comes
         * from the bound bean.
         */
        void onItemClick(int position, String value, long materialId);

        void onAddMaterial();
    }
}
