package com.galrovio.canboss.view.msg;

import android.os.Bundle;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * The message centre screen: a title bar over MsgFragment.
 */
public class MsgOutletActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_outlet);
        setTitle(R.string.msg_center);
        // A restored screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fly_msg_outlet_content, MsgFragment.newInstance(null, null))
                    .commit();
        }
    }
}
