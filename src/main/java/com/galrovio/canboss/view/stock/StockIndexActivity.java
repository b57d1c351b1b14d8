/*
 * Hosts the stock menu under a title bar that can switch between stores when the user has more
 * than one. onCreate turns PermissionsHolder.piStoreList into title items and picks the initially
 * selected store. The pick tries the saved pi store id first, then the main store id, then the
 * first store, and stores the result in PermissionsHolder and the app context. It then sets the
 * title, either as a switcher or a fixed title, and adds StockFragment.
 */
package com.galrovio.canboss.view.stock;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class StockIndexActivity extends BaseTitleActivity implements StockIndexContract.View {

    @Inject
    StoreHolder mStoreHolder;

    private List<TitleItem> mTitleItems = new ArrayList<>();

    private int mCurrentTitlePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storck);

        DaggerStockIndexComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .stockIndexPresenterModule(new StockIndexPresenterModule(this))
                .build().inject(this);

        // The Observable has no schedulers, so the mapping and subscribe run synchronously and
        // mTitleItems is filled before setTitle below reads it; the list is filled only when
        // sPiPermission is also true.
        if (PermissionsHolder.sPiPermission && PermissionsHolder.piStoreList.size() > 1) {
            Observable.from(PermissionsHolder.piStoreList)
                    .map(piStoreListBean -> new TitleItem(piStoreListBean.getStoreName(), piStoreListBean.getStoreId()))
                    .toList()
                    .subscribe(titleItems -> {
                        mTitleItems.clear();
                        mTitleItems.addAll(titleItems);

                        //这个地方有一个id.主进销id和智能进销存id都是进销存。所以要区分
                        String mainCurrentSelectStoreId = CanBossAppContext.getInstance().getMainCurrentSelectStoreId();
                        String piCurrentSelectStoreId = CanBossAppContext.getInstance().getPiCurrentSelectStoreId();

                        // The pi store id is tried before the main store id because both refer to
                        // stock stores but are stored separately.
                        if (!TextUtils.isEmpty(piCurrentSelectStoreId)) {
                            initCurrentSelectStore(piCurrentSelectStoreId);
                        } else if (!TextUtils.isEmpty(mainCurrentSelectStoreId)) {
                            initCurrentSelectStore(mainCurrentSelectStoreId);
                        } else {
                            // With no saved id, the first store is chosen and every related global
                            // is set to it.
                            mCurrentTitlePosition = 0;
                            TitleItem titleItem = mTitleItems.get(0);
                            titleItem.checked = true;
                            PermissionsHolder.piStoreId = titleItem.id;
                            CanBossAppContext.getInstance().setPiCurrentSelectStoreId(titleItem.id + "");
                            PermissionsHolder.storePermission = PermissionsHolder.piStoreList.get(mCurrentTitlePosition);
                        }

                    });
        }


        // More than one store shows a switcher; picking a store updates the global store id, name,
        // permission entry and saved pi id.
        if (PermissionsHolder.piStoreList.size() > 1) {
            //门店切换
            setTitle(mTitleItems, mCurrentTitlePosition, (titleItem, position) -> {
                mCurrentTitlePosition = position;
                PermissionsHolder.piStoreId = titleItem.id;
                PermissionsHolder.piStoreName = titleItem.title;
                // Looking up by position works because mTitleItems was built from piStoreList in
                // the same order.
                PermissionsHolder.storePermission = PermissionsHolder.piStoreList.get(position);
                CanBossAppContext.getInstance().setPiCurrentSelectStoreId(titleItem.id + "");
                Log.i("切换门店:", titleItem.title + ":" + PermissionsHolder.piStoreId);
            });
        } else {
            setTitle(R.string.base_pi);
        }

        hideLeftTitleIco();
        hideRightTitleIco1();
        hideRightTitleIco2();

        // The fragment is added after the store globals are set, so its permission reads see the
        // selected store.
        StockFragment mStockFragment = new StockFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fly_stock_root, mStockFragment).commit();
    }


    /**
     * Marks the item whose id matches the saved id as checked and unchecks the rest, then updates
     * the position and globals. Example: items 11 and 12 with saved "12" give position 1.
     */
    private void initCurrentSelectStore(String currentSelectStoreId) {
        boolean found = false;
        for (TitleItem item : mTitleItems) {
            if (currentSelectStoreId.equals(item.id + "")) {
                found = true;
            }
        }
        // An id missing from the list, such as "99" against 11 and 12, falls back to the first
        // item, so one item always ends up checked.
        if (!found) {
            currentSelectStoreId = mTitleItems.get(0).id + "";
        }
        // Ids are compared as strings, so each numeric id is concatenated with "" before equals.
        for (int i = 0; i < mTitleItems.size(); i++) {
            TitleItem titleItem = mTitleItems.get(i);
            if (currentSelectStoreId.equals(titleItem.id + "")) {
                titleItem.checked = true;
                mCurrentTitlePosition = i;
                PermissionsHolder.piStoreId = titleItem.id;
                CanBossAppContext.getInstance().setPiCurrentSelectStoreId(titleItem.id + "");
                // storePermission is found by matching the store id, not by position; if several
                // entries match, the last one wins.
                for (LoginBean.PiStoreListBean piStoreListBean : PermissionsHolder.piStoreList) {
                    if (currentSelectStoreId.equals(piStoreListBean.getStoreId() + "")) {
                        PermissionsHolder.storePermission = piStoreListBean;
                    }
                }
            } else {
                titleItem.checked = false;
            }

        }
    }
}
