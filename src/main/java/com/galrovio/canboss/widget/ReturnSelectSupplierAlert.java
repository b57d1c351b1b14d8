/*
 * Shows an overlay listing the caller's suppliers in a RecyclerView, with a cancel button and a
 * confirm button. Tapping a row sets isSelected on every bean in the shared list, true only for
 * the matching supplierId, and remembers that bean. Confirm dismisses and, if a supplier was
 * chosen, passes it with CLICK_CONFIRM. Cancel dismisses and passes null with CLICK_CANCEL.
 * Because the list is held by reference, selection flags persist on the caller's beans.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ReturnSelectSupplierAlert extends OverLayer {
  private Context mContext;
  private List<ReturnMaterial.SuppliersBean> mData;
  private Action2<ReturnMaterial.SuppliersBean, Integer> mCall;
  private ReturnMaterial.SuppliersBean mCurrentSupplierBean;
  public static final int CLICK_CANCEL = 0;
  public static final int CLICK_CONFIRM = 1;
  private RecyclerView mRcyContent;

  /**
   * mRcyContent is assigned in getView and is read here right after super returns, so it must
   * already be set by then.
   */
  public ReturnSelectSupplierAlert(@NonNull Context context, List<ReturnMaterial.SuppliersBean> data, Action2<ReturnMaterial.SuppliersBean, Integer> call) {
    super(context);
    mData = data;
    mCall = call;
    mContext = context;
    if (data != null) {
      // Up to four rows wrap their content. With five or more, the list is fixed at 176dp and
      // scrolls. A null list leaves the height from the layout unchanged.
      if (data.size() <= 4) {
        mRcyContent.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
      } else {
        mRcyContent.getLayoutParams().height = DensityUtils.dp2px(mContext, 176);
      }
    }
    // A no-op listener makes the container clickable, so it consumes taps instead of letting them
    // pass to views beneath.
    container.setOnClickListener(v -> {
    });
  }

  @Override
  public View getView(Context context, ViewGroup container) {
    View view = LayoutInflater.from(context).inflate(R.layout.view_return_select_supplier_alert, container, false);
    mRcyContent = view.findViewById(R.id.rcy_txt_return_select_supplier);
    mRcyContent.setLayoutManager(new LinearLayoutManager(context));
    mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
            .marginResId(R.dimen.purchase_select_checker_right_margin, R.dimen.purchase_select_checker_left_margin)
            .colorResId(R.color.dbdbdb)
            .size(1)
            .build());
    mRcyContent.setAdapter(new SelectSupplierAdapter());
    view.findViewById(R.id.txt_return_select_supplier_cancel)
            .setOnClickListener(v -> {
              dismiss();
              // The overlay is dismissed before the callback runs, so the callback sees it already
              // closed.
              mCall.call(null, CLICK_CANCEL);
            });
    view.findViewById(R.id.txt_return_select_supplier_confirm)
            .setOnClickListener(v -> {
              dismiss();
              // If nothing is selected, confirm only dismisses and the callback is not called.
              if (mCall != null && mCurrentSupplierBean != null) {
                mCall.call(mCurrentSupplierBean, CLICK_CONFIRM);
              }
            });

    return view;
  }

  private class SelectSupplierAdapter extends RecyclerView.Adapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SelectSupplierViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_supplier, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final ReturnMaterial.SuppliersBean bean = mData.get(position);
      SelectSupplierViewHolder selectSupplierViewHolder = (SelectSupplierViewHolder) holder;
      selectSupplierViewHolder.mTxtName.setTextColor(bean.getIsSelected() ?
              mContext.getResources().getColor(R.color.d4342f) : mContext.getResources().getColor(R.color.a777777));
      // Binding a pre-selected bean makes it the current choice, so confirm works without a tap
      // when the caller marked one.
      if (bean.getIsSelected()) {
        mCurrentSupplierBean = bean;
      }
      selectSupplierViewHolder.mTxtName.setText(bean.getSupplierName());
      selectSupplierViewHolder.itemView.setOnClickListener(v -> {
        mCurrentSupplierBean = bean;
        // Marks exactly the rows with the tapped supplierId; notifyDataSetChanged then rebinds
        // every row so the colours follow the new flags.
        for (ReturnMaterial.SuppliersBean bean1 : mData) {
          bean1.setIsSelected(bean1.getSupplierId() == bean.getSupplierId());
        }
        notifyDataSetChanged();
      });
    }

    @Override
    public int getItemCount() {
      return mData == null ? 0 : mData.size();
    }


    private class SelectSupplierViewHolder extends RecyclerView.ViewHolder {
      private final TextView mTxtName;

      SelectSupplierViewHolder(View itemView) {
        super(itemView);
        mTxtName = itemView.findViewById(R.id.txt_item_select_supplier_name);
      }
    }
  }
}
