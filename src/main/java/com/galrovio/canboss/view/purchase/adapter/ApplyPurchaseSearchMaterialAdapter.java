/*
 * Lists purchase materials in a RecyclerView, with each row showing the name, the purchase unit
 * and an editable quantity. setData swaps in the caller's list and redraws every row. Editing a
 * row writes the parsed quantity straight into that row's bean and then hands the bean to the
 * optional callback, so the caller gets back the same objects it passed in, already updated.
 */
package com.galrovio.canboss.view.purchase.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.List;

public class ApplyPurchaseSearchMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private BaseTitleActivity mContext;
  List<PurchaseMaterialListBean.MaterialListBean> mData;
  private Action1<PurchaseMaterialListBean.MaterialListBean> mAction1;

  public ApplyPurchaseSearchMaterialAdapter(BaseTitleActivity context,
      Action1<PurchaseMaterialListBean.MaterialListBean> action1) {
    mContext = context;
    mAction1 = action1;
  }

  public void setData(List<PurchaseMaterialListBean.MaterialListBean> data) {
    mData = data;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so the adapter can be attached before setData is called.
    return mData == null ? 0 : mData.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return new MyViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.item_purchase_materials_detail, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final PurchaseMaterialListBean.MaterialListBean bean = mData.get(position);
    MyViewHolder myViewHolder = (MyViewHolder) holder;
    myViewHolder.mAddMaterialInputView.setShowDot(true);
    myViewHolder.mMaterialName.setText(bean.getMaterialName());
    myViewHolder.mMaterialUnit.setText(bean.getPurchaseUnitName());
    // getMaterialNum must not be null here. The change listener is replaced on every bind, so a
    // recycled row only writes into the bean at its current position.
    myViewHolder.mAddMaterialInputView.setText(bean.getMaterialNum().toString());
    myViewHolder.mAddMaterialInputView.setOnTextChangeListener(s -> {
      // An empty field is stored as zero. Any other text goes to new BigDecimal, which throws
      // NumberFormatException when the text is not a valid number, for example a lone dot.
      bean.setMaterialNum(
          TextUtils.isEmpty(s) ? new BigDecimal(0) : new BigDecimal(s));
      if (mAction1 != null) {
        mAction1.call(bean);
      }
    });
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    TextView mMaterialName;
    TextView mMaterialUnit;
    PurchaseAddAndSubtractView mAddMaterialInputView;
    RelativeLayout mPurchaseAddMaterialLyt;

    public MyViewHolder(View itemView) {
      super(itemView);
      mMaterialName = (TextView) itemView
          .findViewById(R.id.tv_purchase_materials_dish_name);
      mMaterialUnit = (TextView) itemView
          .findViewById(R.id.tv_purchase_material_dish_unit);
      mAddMaterialInputView = (PurchaseAddAndSubtractView) itemView
          .findViewById(R.id.purchase_add_material_input);
      mPurchaseAddMaterialLyt = (RelativeLayout) itemView
          .findViewById(R.id.lyt_purchase_add_material);
    }
  }
}
