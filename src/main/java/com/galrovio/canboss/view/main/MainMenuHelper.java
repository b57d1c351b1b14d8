package com.galrovio.canboss.view.main;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.cost.view.CostFragment;
import com.galrovio.canboss.view.expense.ExpenseFragment;
import com.galrovio.canboss.view.more.MoreFragment;
import com.galrovio.canboss.view.revenue.RevenueChartFragment;
import com.galrovio.canboss.view.smartmanage.view.fragment.SmartIndexFragment;
import com.galrovio.canboss.view.stock.StockFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen's tabs for the logged-in user's authorities, in order: revenue, cost and expense
 * (each its own operating authority), stock (PI authority), smart management (any finance
 * authority) and more (always). Read PermissionsHolder after login; also sets whether More shows
 * the 进销存 and 智能管理 entries.
 */
class MainMenuHelper {

    private final Map<String, BaseFragment> mFragments = new LinkedHashMap<>();

    MainMenuHelper() {
        if (PermissionsHolder.sRevenuePermission) {
            mFragments.put("营收", RevenueChartFragment.newInstance());
        }
        if (PermissionsHolder.sCostPermission) {
            mFragments.put("成本", new CostFragment());
        }
        if (PermissionsHolder.sExpensePermission) {
            mFragments.put("费用", new ExpenseFragment());
        }
        if (PermissionsHolder.sPiPermission) {
            mFragments.put("进销存", new StockFragment());
        }
        if (PermissionsHolder.sFinancePermission) {
            mFragments.put("智能管理", new SmartIndexFragment());
        }
        mFragments.put("更多", new MoreFragment());
        // More's 进销存 and 智能管理 entries follow the same authorities as their pages
        PermissionsHolder.setMoreShowPi(PermissionsHolder.sPiPermission);
        PermissionsHolder.setMoreShowSmartManager(PermissionsHolder.sFinancePermission);
    }

    /**
     * Tab title to page, in tab order.
     */
    Map<String, BaseFragment> getTabFragments() {
        return mFragments;
    }

    /**
     * One tab entry per page, with the same titles in the same order.
     */
    List<CustomTabEntity> getTabEntity() {
        List<CustomTabEntity> entities = new ArrayList<>();
        for (String title : mFragments.keySet()) {
            entities.add(new MainActivity.TabEntity(title, R.mipmap.icon_main_tab_select,
                    R.mipmap.icon_main_tab_unselect));
        }
        return entities;
    }
}
