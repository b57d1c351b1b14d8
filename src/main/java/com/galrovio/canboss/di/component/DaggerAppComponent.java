/*
 * Builds the application's object graph. The Builder collects three modules, and initialize wires
 * providers for the store holder, the HTTP interceptors, the OkHttpClient, Retrofit and each API
 * service in dependency order. Every provider behind a getter is wrapped in DoubleCheck, which
 * calls the underlying factory once on the first get and returns that same instance afterwards, so
 * each getter hands out a single shared object. None of the provided objects is built during
 * initialize; the chain is built lazily when the first one is requested. The MainService provider
 * is set up in two steps because MainService is both an input to and an output of the HTTP client
 * chain.
 */
package com.galrovio.canboss.di.component;

import android.app.Application;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.di.module.ApiModule;
import com.galrovio.canboss.di.module.ApiModule_ProvideCostServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideDeliverServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideExpenseServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideInitServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideInventoryServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideMoreServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvidePurchaseServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideRecivingServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideReturnServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideRevenueServiceFactory;
import com.galrovio.canboss.di.module.ApiModule_ProvideSmartManagerServiceFactory;
import com.galrovio.canboss.di.module.ApplicationModule;
import com.galrovio.canboss.di.module.ApplicationModule_ProvideApplicationFactory;
import com.galrovio.canboss.di.module.ApplicationModule_ProvideCanBossAppContextFactory;
import com.galrovio.canboss.di.module.ApplicationModule_ProvideStoreHolderFactory;
import com.galrovio.canboss.di.module.ApplicationModule_ProvideUploadManagerFactory;
import com.galrovio.canboss.di.module.RetrofitModule;
import com.galrovio.canboss.di.module.RetrofitModule_ProvideHttpLoggingInterceptorFactory;
import com.galrovio.canboss.di.module.RetrofitModule_ProvideOKHttpClientFactory;
import com.galrovio.canboss.di.module.RetrofitModule_ProvideRetrofitFactory;
import com.galrovio.canboss.di.module.RetrofitModule_ProvideStethoInterceptorFactory;
import com.galrovio.canboss.io.GlobalParamInterceptor_Factory;
import com.galrovio.canboss.io.TokenAuthenticator_Factory;
import com.galrovio.canboss.io.TokenInterceptor_Factory;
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

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<StoreHolder> provideStoreHolderProvider;

  /**
   * The three interceptor factories are unscoped, so each get makes a new object. They are
   * consumed only by the cached OkHttpClient provider, so in practice one of each is built
   * together with the client.
   */
  private TokenInterceptor_Factory tokenInterceptorProvider;

  private TokenAuthenticator_Factory tokenAuthenticatorProvider;

  private Provider<MainService> provideInitServiceProvider;

  private Provider<StethoInterceptor> provideStethoInterceptorProvider;

  private GlobalParamInterceptor_Factory globalParamInterceptorProvider;

  private Provider<OkHttpClient> provideOKHttpClientProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<CostService> provideCostServiceProvider;

  private Provider<ExpenseService> provideExpenseServiceProvider;

  private Provider<MoreService> provideMoreServiceProvider;

  private Provider<ReceivingService> provideRecivingServiceProvider;

  private Provider<RevenueService> provideRevenueServiceProvider;

  private Provider<PurchaseService> providePurchaseServiceProvider;

  private Provider<ReturnService> provideReturnServiceProvider;

  private Provider<DeliverService> provideDeliverServiceProvider;

  private Provider<CanBossAppContext> provideCanBossAppContextProvider;

  private Provider<UploadManager> provideUploadManagerProvider;

  private Provider<InventoryService> provideInventoryServiceProvider;

  private Provider<SmartManagerService> provideSmartManagerServiceProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked the required
   * modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each assignment must come after the providers it passes in, because factories capture those
    // fields as they stand at this point. Moving one earlier would hand a null field to its
    // dependents.
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideHttpLoggingInterceptorFactory.create(builder.retrofitModule));

    // One cached StoreHolder is shared by the token interceptor, the token authenticator and the
    // global parameter interceptor, so all three see the same login values.
    this.provideStoreHolderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideStoreHolderFactory.create(builder.applicationModule));

    this.tokenInterceptorProvider =
        TokenInterceptor_Factory.create(provideStoreHolderProvider);

    // Cycle: the authenticator needs MainService, MainService needs Retrofit, Retrofit needs the
    // OkHttpClient, and the client needs the authenticator. An empty DelegateFactory stands in for
    // MainService so the authenticator can be created now; calling get on it before its delegate
    // is set below would fail.
    this.provideInitServiceProvider = new DelegateFactory<>();
    this.tokenAuthenticatorProvider =
        TokenAuthenticator_Factory.create(provideInitServiceProvider, provideStoreHolderProvider);

    this.provideStethoInterceptorProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideStethoInterceptorFactory.create(builder.retrofitModule));

    this.globalParamInterceptorProvider =
        GlobalParamInterceptor_Factory.create(provideStoreHolderProvider);

    // The client receives all five HTTP collaborators: logging, token, Stetho and global parameter
    // interceptors plus the authenticator, each through its provider.
    this.provideOKHttpClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideOKHttpClientFactory.create(
                builder.retrofitModule,
                provideHttpLoggingInterceptorProvider,
                tokenInterceptorProvider,
                tokenAuthenticatorProvider,
                provideStethoInterceptorProvider,
                globalParamInterceptorProvider));

    this.provideApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    // Retrofit is built from the cached client and the Application, so every service provider
    // below shares one client.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideRetrofitFactory.create(
                builder.retrofitModule, provideOKHttpClientProvider, provideApplicationProvider));

    // The delegate is cast before the field is replaced by the real provider
    ((DelegateFactory<MainService>) provideInitServiceProvider)
        .setDelegatedProvider(
            this.provideInitServiceProvider =
                DoubleCheck.provider(
                    ApiModule_ProvideInitServiceFactory.create(
                        builder.apiModule, provideRetrofitProvider)));

    // Each service provider derives its interface from the shared Retrofit. None of these is part
    // of a cycle, so they are wired directly.
    this.provideCostServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideCostServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideExpenseServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideExpenseServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideMoreServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideMoreServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideRecivingServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRecivingServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideRevenueServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRevenueServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.providePurchaseServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePurchaseServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideReturnServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideReturnServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideDeliverServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideDeliverServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    // These two come only from the application module and need no Retrofit, so their place in the
    // order has no effect on the others.
    this.provideCanBossAppContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideCanBossAppContextFactory.create(builder.applicationModule));

    this.provideUploadManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideUploadManagerFactory.create(builder.applicationModule));

    this.provideInventoryServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideInventoryServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideSmartManagerServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideSmartManagerServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));
  }

  @Override
  public MainService getInitService() {
    // If no other getter has run yet, the first call here triggers the lazy build of Retrofit, the
    // client and its interceptors.
    return provideInitServiceProvider.get();
  }

  @Override
  public CostService getCostService() {
    return provideCostServiceProvider.get();
  }

  @Override
  public ExpenseService getExpenseService() {
    return provideExpenseServiceProvider.get();
  }

  @Override
  public MoreService getMoreService() {
    return provideMoreServiceProvider.get();
  }

  @Override
  public ReceivingService getReceivingService() {
    return provideRecivingServiceProvider.get();
  }

  @Override
  public RevenueService getRevenueService() {
    return provideRevenueServiceProvider.get();
  }

  @Override
  public PurchaseService getPurchaseService() {
    return providePurchaseServiceProvider.get();
  }

  @Override
  public ReturnService getReturnService() {
    return provideReturnServiceProvider.get();
  }

  @Override
  public DeliverService getDeliverService() {
    return provideDeliverServiceProvider.get();
  }

  @Override
  public StoreHolder getStoreHolder() {
    // Returns the same StoreHolder instance the HTTP interceptors were given.
    return provideStoreHolderProvider.get();
  }

  @Override
  public CanBossAppContext getCanBossAppContext() {
    return provideCanBossAppContextProvider.get();
  }

  @Override
  public UploadManager getUploadManager() {
    return provideUploadManagerProvider.get();
  }

  @Override
  public InventoryService getInventoryService() {
    return provideInventoryServiceProvider.get();
  }

  @Override
  public SmartManagerService getSmartManagerService() {
    return provideSmartManagerServiceProvider.get();
  }

  /**
   * Collects the modules before construction; build is the only way to obtain a component.
   */
  public static final class Builder {
    private RetrofitModule retrofitModule;

    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private Builder() {}

    public AppComponent build() {
      // retrofitModule and applicationModule have no default and must be supplied; otherwise build
      // throws IllegalStateException naming the missing module class.
      if (retrofitModule == null) {
        throw new IllegalStateException(RetrofitModule.class.getCanonicalName() + " must be set");
      }
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // apiModule is optional: when none was given, a new ApiModule made with its no-argument
      // constructor is used.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull rejects a null module here with NullPointerException, instead of build later
      // reporting it as unset.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
