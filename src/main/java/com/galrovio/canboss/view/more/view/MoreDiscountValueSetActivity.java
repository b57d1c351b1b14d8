/*
 * Shows a titled screen with a vertical list filled from a fixed string array. onCreate sets
 * keyboard pan mode, inflates the layout and sets the title, then initData builds the list and
 * hands it to an adapter on a RecyclerView with a linear layout manager.
 */
package com.galrovio.canboss.view.more.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MoreDiscountValueSetAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreDiscountValueSetActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pan mode, the window shifts instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_more_discount_value_set);
        setTitle("优免率参考值");
        initData();
    }

    RecyclerView mDiscountValueSetRcy;
    MoreDiscountValueSetAdapter mDiscountValueSetAdapter;
    List<String> mData;

    private void initData() {
        // There are nine fixed entries, copied one by one into an ArrayList so the adapter
        // receives a growable List.
        String[] items = {"a","s","d","f","h","l","p","t","r"};
        mData = new ArrayList<>();
        for (String item: items) {
            mData.add(item);
        }

        mDiscountValueSetRcy = $(R.id.rcy_discount_value_setting);
        mDiscountValueSetAdapter = new MoreDiscountValueSetAdapter(this);
        mDiscountValueSetAdapter.setTypeData(mData);
        LinearLayoutManager ct = new LinearLayoutManager(this);
        mDiscountValueSetRcy.setLayoutManager(ct);
        mDiscountValueSetRcy.setAdapter(mDiscountValueSetAdapter);
    }
}
