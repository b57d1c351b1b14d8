package com.galrovio.canboss.view.adapter;

import android.content.Context;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.bean.StoreListDetailBean;

import java.util.List;

/**
 * The More tab's store list (stores with a meal-time account): a tap on a store opens its account,
 * or, as a store picker (setFlag(true)), makes it the app context's store and closes the list.
 */
public class MainCostStoreLisAdpter extends MainStoreLisAdapter {

    public MainCostStoreLisAdpter(Context context, CanBossAppContext appContext) {
        super(context, appContext, 1, PermissionsHolder.roleId);
    }

    /**
     * @param isFromValueSet true when the list is a store picker
     */
    public void setFlag(boolean isFromValueSet) {
        mPickOnly = isFromValueSet;
    }

    /**
     * @param type as StoreLisActivity's "store_left_or_right": 0 picks, any other opens the account
     */
    public void setStoreLisData(List<StoreListDetailBean> data, List<StoreLisBean> groups, int type) {
        mType = type;
        setData(data, groups);
    }
}
