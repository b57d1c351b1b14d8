/*
 * Reads the parcelled orders from the intent, flattens them into text rows and shows them in a
 * plain ListView. Each department gets a bracketed row followed by its material rows, and the
 * header wording depends on pageFlag.
 */
package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What a one-click order placed: per department, each material with its quantity and delivery
 * date. Extras: confirmAllOrderBeen, pageFlag (12 from the review tab, 13 from a message).
 */
public class PurchaseDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_choice_list);
        setTitle("下单成功");
        List<PurchaseConfirmAllOrderBean> orders = getIntent().getParcelableArrayListExtra("confirmAllOrderBeen");
        List<String> lines = new ArrayList<>();
        // A missing extra leaves the rows empty. Example: two departments with one and two
        // materials give five rows.
        for (int i = 0; orders != null && i < orders.size(); i++) {
            lines.add("【" + orders.get(i).getDepartmentName() + "】");
            for (PurchaseConfirmAllOrderBean.MaterialListBean m : orders.get(i).getMaterialList()) {
                // Quantity and unit are joined with no space, e.g. 3 and kg give 3kg.
                lines.add(m.getMaterialName() + "  " + m.getMaterialNum() + m.getPurchaseUnitName() + "  送货 " + m.getDeliveryDate());
            }
        }
        TextView head = $(R.id.tv_detail_head);
        // Only a pageFlag equal to PurchaseMsgPendingCheckActivity.PURCHASE_MSG_PASS_ORDER gets
        // the message wording, and any other value gets the other text. A missing extra reads as
        // 0.
        head.setText(getIntent().getIntExtra("pageFlag", 0) == PurchaseMsgPendingCheckActivity.PURCHASE_MSG_PASS_ORDER
                ? "消息中的申购单已下单" : "待审核的申购单已下单");
        ListView list = $(R.id.lv_detail);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        TextView done = $(R.id.btn_detail_confirm);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
    }
}
