/*
 * Shows a list of type titles in which the selected row uses the d4342f color and every other row
 * uses a000000. Tapping a row makes it the selection, reports its position to the optional
 * callback, and then redraws all rows so that both the old and the new selection are recolored.
 */
package com.galrovio.canboss.view.purchase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

public class PurchaseSelectTypeAdapter extends
    RecyclerView.Adapter<PurchaseSelectTypeAdapter.SelectTypeViewHolder> {

  private String[] mTitles;
  private Action1<Integer> mCall;
  private Context mContext;
  /**
   * Index into mTitles of the highlighted row. A value outside the array highlights no row.
   */
  private int mSelectPosition = 0;

  public PurchaseSelectTypeAdapter(Context context, String[] titles, int selectPosition,
      Action1<Integer> call) {
    mCall = call;
    mTitles = titles;
    mContext = context;
    mSelectPosition = selectPosition;
  }

  @Override
  public SelectTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SelectTypeViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(
            R.layout.item_purchase_select_type, parent,
            false));
  }

  @Override
  public void onBindViewHolder(SelectTypeViewHolder holder, int position) {
    holder.txtName.setText(mTitles[position]);
    if (mSelectPosition == position) {
      holder.txtName.setTextColor(mContext.getResources().getColor(R.color.d4342f));
    } else {
      holder.txtName.setTextColor(mContext.getResources().getColor(R.color.a000000));
    }

    holder.itemView.setOnClickListener(v -> {
      // The position is captured at bind time. notifyDataSetChanged rebinds every row, so each
      // listener is refreshed after a tap.
      mSelectPosition = position;
      if (mCall != null) {
        mCall.call(position);
      }
      notifyDataSetChanged();
    });
  }

  @Override
  public int getItemCount() {
    return mTitles == null ? 0 : mTitles.length;
  }

  class SelectTypeViewHolder extends RecyclerView.ViewHolder {

    private final TextView txtName;

    SelectTypeViewHolder(View view) {
      super(view);
      txtName = view.findViewById(R.id.txt_type);
    }
  }
}
