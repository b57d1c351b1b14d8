/*
 * Turns each service interface into a Retrofit implementation, all from the single Retrofit
 * instance RetrofitModule provides. Every call therefore goes through the same OkHttpClient with
 * its interceptors, authenticator and timeouts, and through the same envelope-unwrapping
 * converter. @Singleton means retrofit.create runs once per interface per component, and every
 * injection site shares that proxy. Each method needs only the Retrofit binding and keeps no other
 * state.
 */
package com.galrovio.canboss.di.module;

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

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The server's service interfaces, all created from the one Retrofit instance.
 */
@Module
public class ApiModule {

    /**
     * MainService also carries the login call TokenAuthenticator fetches lazily on a 401; as a
     * singleton, that lookup returns the same proxy the screens use.
     */
    @Provides
    @Singleton
    public MainService provideInitService(Retrofit retrofit) {
        return retrofit.create(MainService.class);
    }

    @Provides
    @Singleton
    public CostService provideCostService(Retrofit retrofit) {
        return retrofit.create(CostService.class);
    }

    @Provides
    @Singleton
    public ExpenseService provideExpenseService(Retrofit retrofit) {
        return retrofit.create(ExpenseService.class);
    }

    @Provides
    @Singleton
    public MoreService provideMoreService(Retrofit retrofit) {
        return retrofit.create(MoreService.class);
    }

    /**
     * provideRecivingService returns ReceivingService; Dagger matches providers by return type, so
     * the method name does not matter.
     */
    @Provides
    @Singleton
    public ReceivingService provideRecivingService(Retrofit retrofit) {
        return retrofit.create(ReceivingService.class);
    }

    @Provides
    @Singleton
    public RevenueService provideRevenueService(Retrofit retrofit) {
        return retrofit.create(RevenueService.class);
    }

    @Provides
    @Singleton
    public PurchaseService providePurchaseService(Retrofit retrofit) {
        return retrofit.create(PurchaseService.class);
    }

    @Provides
    @Singleton
    public ReturnService provideReturnService(Retrofit retrofit) {
        return retrofit.create(ReturnService.class);
    }

    @Provides
    @Singleton
    public DeliverService provideDeliverService(Retrofit retrofit) {
        return retrofit.create(DeliverService.class);
    }

    @Provides
    @Singleton
    public InventoryService provideInventoryService(Retrofit retrofit) {
        return retrofit.create(InventoryService.class);
    }

    @Provides
    @Singleton
    public SmartManagerService provideSmartManagerService(Retrofit retrofit) {
        return retrofit.create(SmartManagerService.class);
    }
}
