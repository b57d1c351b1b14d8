/*
 * Hosts the price proposal and the material proposal of one optimisation as two fragments in one
 * container. A radio group switches between them by hiding one and showing the other. Both
 * fragments get the same store and optimisation ids and a callback that writes the optimisation
 * date into the shared header, so whichever reports last sets the header.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.view.fragment.ProfitDishMaterialAdjustFragment;
import com.galrovio.canboss.view.smartmanage.view.fragment.ProfitPriceAdjustFragment;

/**
 * The proposal of one optimisation: a price tab and a material tab. The price tab reports the
 * optimisation date, shown in the header.
 */
public class ProfitDishAdjustPriceActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_dish_adjust_price);
        setTitle("调价建议");
        // -1 is the default when the extra is missing, and it is passed to the fragments
        // unchanged.
        long storeId = getIntent().getLongExtra("storeId", -1);
        long optimizationId = getIntent().getLongExtra("optimizationId", -1);
        // Some starters put the name as a CharSequence, so it is read as one.
        CharSequence storeName = getIntent().getCharSequenceExtra("storeName");
        ((TextView) findViewById(R.id.txt_store_name)).setText(storeName == null ? "" : storeName);
        // Captured by both date callbacks below.
        TextView txtDate = findViewById(R.id.txt_optimization_date);

        ProfitPriceAdjustFragment price = new ProfitPriceAdjustFragment();
        // The date passes through StringUtils.isEmpty before it reaches the header.
        price.setData(storeId, optimizationId, date -> txtDate.setText(StringUtils.isEmpty(date)));
        ProfitDishMaterialAdjustFragment material = new ProfitDishMaterialAdjustFragment();
        material.setData(storeId, optimizationId, date -> txtDate.setText(StringUtils.isEmpty(date)));
        // Both fragments are added at once and the material one is hidden, so the price tab shows
        // first and neither is recreated when tabs switch.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fly_adjust_content, price)
                .add(R.id.fly_adjust_content, material)
                .hide(material)
                .commit();

        ((RadioGroup) findViewById(R.id.rg_adjust_tab)).setOnCheckedChangeListener((group, checkedId) -> {
            // Only the material button selects the material fragment. Any other checked id shows
            // the price fragment.
            Fragment show = checkedId == R.id.rb_material_adjust ? material : price;
            // Hides the other fragment and shows the chosen one in one transaction, so both are
            // never visible together.
            getSupportFragmentManager().beginTransaction().hide(show == price ? material : price).show(show).commit();
        });
    }
}
