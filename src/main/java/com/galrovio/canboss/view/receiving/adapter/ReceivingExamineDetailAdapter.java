/*
 * Lists the lines of a receipt under examination and, when editable, lets the examiner change each
 * line's received quantity in place. Each holder's TextWatcher writes the typed number straight
 * into the line it is bound to, so the list handed in is itself the corrected data that getmData
 * returns. Binding clears the holder's bound line before setting the box text and restores it
 * after, because setting the text fires the watcher. Read-only mode shows the same quantity in a
 * TextView and hides the edit box.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;

import java.util.List;

/**
 * The lines under examination. When editable, the examiner corrects each received quantity, written
 * back into the line; getmData hands the corrected lines to the confirmation.
 */
public class ReceivingExamineDetailAdapter extends RecyclerView.Adapter<ReceivingExamineDetailAdapter.Holder> {

    private final Context mContext;
    private final List<ReceivedDetailBean.ReceiptMaterialListBean> mData;
    /**
     * Fixed at construction: true shows the edit box, false the read-only text, for every row.
     */
    private final boolean mEditable;

    public ReceivingExamineDetailAdapter(Context context, List<ReceivedDetailBean.ReceiptMaterialListBean> data, boolean editable) {
        mContext = context;
        mData = data;
        mEditable = editable;
    }

    /**
     * Returns the very list given to the constructor, so it already holds every edit made through
     * the boxes.
     */
    public List<ReceivedDetailBean.ReceiptMaterialListBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_examine_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ReceivedDetailBean.ReceiptMaterialListBean bean = mData.get(position);
        // Must come before setText: the reused box's watcher fires on setText, and with the old
        // line still bound it would write this row's quantity into the previous line.
        holder.bound = null;
        holder.txtName.setText(bean.getMaterialName());
        holder.txtUnit.setText(bean.getUnitName());
        String num = DoubleOperation.getDecimalsRemoveEndZero(bean.getReceiptNum());
        holder.txtNum.setText(num);
        // This fires the watcher, which does nothing because bound is null.
        holder.edtNum.setText(num);
        holder.txtNum.setVisibility(mEditable ? View.GONE : View.VISIBLE);
        holder.edtNum.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        // Only from here on do typed changes reach this line.
        holder.bound = bean;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtNum;
        EditText edtNum;
        TextView txtUnit;
        /** The line the edit box writes to; null while binding. */
        ReceivedDetailBean.ReceiptMaterialListBean bound;

        Holder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_examine_detail_name);
            txtNum = itemView.findViewById(R.id.txt_examine_detail_num);
            edtNum = itemView.findViewById(R.id.edt_examine_detail_num);
            txtUnit = itemView.findViewById(R.id.txt_examine_detail_unit);
            edtNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (bound != null) {
                        try {
                            // An empty box writes 0; e.g. clearing "3" sets the line's receiptNum
                            // to 0, and typing "1.5" sets 1.5.
                            bound.setReceiptNum(TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s.toString()));
                        } catch (NumberFormatException ignored) {
                            // a lone "." while typing; the quantity stays as it was
                        }
                    }
                }
            });
        }
    }
}
