/*
 * Declares the bindings the graph hands on to dependent screen components: each getter exposes one
 * object, and anything without a getter here stays invisible to them. The services come from
 * ApiModule; StoreHolder, the application and UploadManager come from ApplicationModule.
 */
package com.galrovio.canboss.di.component;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.api.CostService;
import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.api.ExpenseService;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.api.MoreService;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.api.ReturnService;
import com.galrovio.canboss.model.api.RevenueService;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.qiniu.android.storage.UploadManager;

/**
 * The app-wide object graph that the screen components depend on. A plain interface: the
 * checked-in DaggerAppComponent implements it, wiring ApplicationModule, RetrofitModule and
 * ApiModule.
 */
public interface AppComponent {

    /**
     * MainService is exposed under the name getInitService, matching ApiModule's
     * provideInitService.
     */
    MainService getInitService();

    CostService getCostService();

    ExpenseService getExpenseService();

    MoreService getMoreService();

    ReceivingService getReceivingService();

    RevenueService getRevenueService();

    PurchaseService getPurchaseService();

    ReturnService getReturnService();

    DeliverService getDeliverService();

    /**
     * StoreHolder is a singleton, so the interceptors and the screens share the same stored login
     * and session id.
     */
    StoreHolder getStoreHolder();

    CanBossAppContext getCanBossAppContext();

    UploadManager getUploadManager();

    InventoryService getInventoryService();

    SmartManagerService getSmartManagerService();
}
