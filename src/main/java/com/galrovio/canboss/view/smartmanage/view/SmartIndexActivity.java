package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.view.fragment.SmartIndexFragment;

/**
 * Smart management home opened from the More tab: a titled host for SmartIndexFragment, which does
 * all the loading and navigation itself.
 */
public class SmartIndexActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_index);
        setTitle(R.string.smart_index_title);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fly_smart_index_root, new SmartIndexFragment()).commit();
    }
}
