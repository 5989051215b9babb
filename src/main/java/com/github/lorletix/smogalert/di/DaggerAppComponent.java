/*
 * Builds and holds the app's dependency graph. The constructor runs initialize, which creates one
 * Provider per binding and wraps most of them in DoubleCheck, so each of those objects is made at
 * most once per component and then shared. inject(App) gives App a DispatchingAndroidInjector that
 * maps AirQualityCheckJobService, BootFinishedReceiver and MainActivity to factories for inner
 * subcomponents. When one of those objects is injected, its subcomponent fills its fields from
 * this component's providers, so all of them see the same cached instances. Callers must call
 * builder(), then application(...), then build(), then inject.
 */
package com.github.lorletix.smogalert.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.github.lorletix.smogalert.AppState;
import com.github.lorletix.smogalert.AppStateProvider_Factory;
import com.github.lorletix.smogalert.MainActivity;
import com.github.lorletix.smogalert.MainActivity_MembersInjector;
import com.github.lorletix.smogalert.airquality.AirQualityFetcher;
import com.github.lorletix.smogalert.airquality.AirQualityFetcherFactory;
import com.github.lorletix.smogalert.g.RepositoryFactory;
import com.github.lorletix.smogalert.airquality.Repository;
import com.github.lorletix.smogalert.api.AirQualityService;
import com.github.lorletix.smogalert.api.SensorsService;
import com.github.lorletix.smogalert.api.StationsService;
import com.github.lorletix.smogalert.db.AppDatabase;
import com.github.lorletix.smogalert.db.AirQualityLogDao;
import com.github.lorletix.smogalert.db.StationDao;
import com.github.lorletix.smogalert.db.StationsUpdateLogDao;
import com.github.lorletix.smogalert.job.AirQualityCheckJobService;
import com.github.lorletix.smogalert.job.AirQualityCheckJobService_MembersInjector;
import com.github.lorletix.smogalert.job.BootFinishedReceiver;
import com.github.lorletix.smogalert.job.BootFinishedReceiver_MembersInjector;
import com.github.lorletix.smogalert.job.JobHelper;
import com.github.lorletix.smogalert.job.JobHelperFactory;
import com.github.lorletix.smogalert.job.JobManager;
import com.github.lorletix.smogalert.job.JobManagerFactory;
import com.github.lorletix.smogalert.job.JobScheduler;
import com.github.lorletix.smogalert.job.JobSchedulerFactory;
import com.github.lorletix.smogalert.location.AvailabilityHelper;
import com.github.lorletix.smogalert.location.AvailabilityHelperFactory;
import com.github.lorletix.smogalert.location.LocationFetcher;
import com.github.lorletix.smogalert.location.LocationFetcherFactory;
import com.github.lorletix.smogalert.notifications.Notifier;
import com.github.lorletix.smogalert.notifications.NotifierFactory;
import com.github.lorletix.smogalert.h.AirQualityFormatter;
import com.github.lorletix.smogalert.h.AirQualityFormatterFactory;
import com.github.lorletix.smogalert.h.AppPreferencesProvider;
import com.github.lorletix.smogalert.h.CoverageCalculator;
import com.github.lorletix.smogalert.h.CoverageCalculatorProvider;
import com.github.lorletix.smogalert.h.PreferencesProvider;
import com.github.lorletix.smogalert.utils.Preferences;
import com.github.lorletix.smogalert.viewmodel.ViewModelFactory;
import com.github.lorletix.smogalert.viewmodel.ViewModelFactoryProvider_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each App.onCreate builds one instance. Its provider fields are assigned only in initialize and
 * are not reassigned after that.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This provider and the next two return a new subcomponent builder on every get(). They become
   * the values in the dispatching injector's map.
   */
  private Provider<AirQualityCheckJobServiceSubcomponent.Builder> airQualityCheckJobServiceSubcomponentBuilderProvider;

  private Provider<BootFinishedReceiverSubcomponent.Builder> bootFinishedReceiverSubcomponentBuilderProvider;

  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  /**
   * Wraps the Application given to the builder, so get() returns that same object each time.
   */
  private Provider<Application> applicationProvider;

  private Provider<AppDatabase> provideDatabaseProvider;

  private Provider<AirQualityLogDao> provideAirQualityLogDaoProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<AirQualityService> provideAirQualityServiceProvider;

  private Provider<StationDao> provideStationDaoProvider;

  private Provider<StationsService> provideStationsServiceProvider;

  private Provider<SensorsService> provideSensorsServiceProvider;

  private Provider<StationsUpdateLogDao> provideStationsUpdateLogDaoProvider;

  private Provider<Repository> provideRepositoryProvider;

  private Provider<AvailabilityHelper> provideAvailabilityHelperProvider;

  private Provider<LocationFetcher> provideLocationFetcherProvider;

  /**
   * There are two separate Preferences bindings. This one, from PreferencesProvider, goes to the
   * air quality fetcher. provideAppPreferencesProvider, from AppPreferencesProvider, goes to
   * MainActivity. Each one is cached on its own.
   */
  private Provider<Preferences> providePreferencesProvider;

  private Provider<CoverageCalculator> provideCoverageCalculatorProvider;

  private Provider<AirQualityFetcher> provideAirQualityFetcherProvider;

  private Provider<Notifier> provideNotifierProvider;

  private Provider<JobHelper> provideJobHelperProvider;

  private Provider<JobScheduler> provideJobSchedulerProvider;

  private Provider<JobManager> provideJobManagerProvider;

  /**
   * This one is not cached: initialize assigns its factory without DoubleCheck.
   */
  private Provider<AppState> provideAppStateProvider;

  /**
   * Maps each ViewModel class to its provider. It holds one entry, keyed by AppState.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> provideViewModelFactoryProvider;

  private Provider<Preferences> provideAppPreferencesProvider;

  private Provider<AirQualityFormatter> provideAirQualityFormatterProvider;

  /**
   * Private, so instances come only from Builder.build, which supplies fresh modules and an
   * Application already checked for null.
   */
  private DaggerAppComponent(DatabaseModule databaseModuleParam,
      NetworkModule networkModuleParam, Application applicationParam) {

    initialize(databaseModuleParam, networkModuleParam, applicationParam);

  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field in dependency order. Each factory receives Provider objects read
   * from the fields at that moment. A field used before it is assigned would therefore be passed
   * as null and fail only later, on get().
   */
  private void initialize(final DatabaseModule databaseModuleParam,
      final NetworkModule networkModuleParam, final Application applicationParam) {
    // The three builder providers make a new builder on each get(). Those builders are inner
    // classes that read this component's fields only at injection time, so their position in this
    // method does not matter.
    this.airQualityCheckJobServiceSubcomponentBuilderProvider = new Provider<AirQualityCheckJobServiceSubcomponent.Builder>() {
      @Override
      public AirQualityCheckJobServiceSubcomponent.Builder get() {
        return new AirQualityCheckJobServiceSubcomponentBuilder();
      }
    };
    this.bootFinishedReceiverSubcomponentBuilderProvider = new Provider<BootFinishedReceiverSubcomponent.Builder>() {
      @Override
      public BootFinishedReceiverSubcomponent.Builder get() {
        return new BootFinishedReceiverSubcomponentBuilder();
      }
    };
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    // InstanceFactory wraps the already-built Application so it can be passed wherever a Provider
    // is expected.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The three DAO providers take this provider, so it must be assigned before them. DoubleCheck
    // keeps a single Room database behind all of them.
    this.provideDatabaseProvider = DoubleCheck.provider(ProvideDatabaseFactory.create(databaseModuleParam, applicationProvider));
    this.provideAirQualityLogDaoProvider = DoubleCheck.provider(ProvideAirQualityLogDaoFactory.create(databaseModuleParam, provideDatabaseProvider));
    // One cached Retrofit is shared by the three API service bindings that follow.
    this.provideRetrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(networkModuleParam));
    this.provideAirQualityServiceProvider = DoubleCheck.provider(ProvideAirQualityServiceFactory.create(networkModuleParam, provideRetrofitProvider));
    this.provideStationDaoProvider = DoubleCheck.provider(ProvideStationDaoFactory.create(databaseModuleParam, provideDatabaseProvider));
    this.provideStationsServiceProvider = DoubleCheck.provider(ProvideStationsServiceFactory.create(networkModuleParam, provideRetrofitProvider));
    this.provideSensorsServiceProvider = DoubleCheck.provider(ProvideSensorsServiceFactory.create(networkModuleParam, provideRetrofitProvider));
    this.provideStationsUpdateLogDaoProvider = DoubleCheck.provider(ProvideStationsUpdateLogDaoFactory.create(databaseModuleParam, provideDatabaseProvider));
    // This binding depends on the station and stations update log DAOs and on the stations and
    // sensors services, so all four must be assigned above this line.
    this.provideRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(provideStationDaoProvider, provideStationsServiceProvider, provideSensorsServiceProvider, provideStationsUpdateLogDaoProvider));
    // The location fetcher needs this helper, and MainActivity receives the same cached instance.
    this.provideAvailabilityHelperProvider = DoubleCheck.provider(AvailabilityHelperFactory.create(applicationProvider));
    this.provideLocationFetcherProvider = DoubleCheck.provider(LocationFetcherFactory.create(applicationProvider, provideAvailabilityHelperProvider));
    this.providePreferencesProvider = DoubleCheck.provider(PreferencesProvider.create(applicationProvider));
    // This binding takes no inputs. DoubleCheck still caches the calculator it yields.
    this.provideCoverageCalculatorProvider = DoubleCheck.provider(CoverageCalculatorProvider.getInstance());
    // Needs six providers assigned above it: the log DAO, the air quality service, the repository,
    // the location fetcher, the fetcher-side Preferences and the coverage calculator.
    this.provideAirQualityFetcherProvider = DoubleCheck.provider(AirQualityFetcherFactory.create(provideAirQualityLogDaoProvider, provideAirQualityServiceProvider, provideRepositoryProvider, provideLocationFetcherProvider, providePreferencesProvider, provideCoverageCalculatorProvider));
    this.provideNotifierProvider = DoubleCheck.provider(NotifierFactory.create(applicationProvider));
    // The job helper is shared by the scheduler, the job manager and BootFinishedReceiver.
    this.provideJobHelperProvider = DoubleCheck.provider(JobHelperFactory.create(applicationProvider));
    this.provideJobSchedulerProvider = DoubleCheck.provider(JobSchedulerFactory.create(applicationProvider, provideJobHelperProvider));
    this.provideJobManagerProvider = DoubleCheck.provider(JobManagerFactory.create(provideJobSchedulerProvider, provideJobHelperProvider));
    // Left without DoubleCheck, so this component keeps no AppState of its own. Every lookup
    // through the ViewModel map reaches the factory again.
    this.provideAppStateProvider = AppStateProvider_Factory.create(provideAirQualityFetcherProvider, provideJobSchedulerProvider, provideJobManagerProvider);
    // builder(1) sizes the map for its single entry. The raw Provider cast lets the AppState
    // provider fit the map's Provider<ViewModel> value type.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(AppState.class, (Provider) provideAppStateProvider).build();
    // The ViewModel factory is cached, but it holds the map of providers, not ViewModel instances.
    this.provideViewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.provideAppPreferencesProvider = DoubleCheck.provider(AppPreferencesProvider.create(applicationProvider));
    // The formatter is injected only into MainActivity.
    this.provideAirQualityFormatterProvider = DoubleCheck.provider(AirQualityFormatterFactory.create(applicationProvider));
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call, keyed by the concrete class of the
   * object to inject. Three entries, sized by newMapBuilder(3), map each class to its subcomponent
   * builder provider. The raw casts fit each typed provider to the map's wildcard value type. The
   * second, string-keyed map is empty, so only class keys are used, and a class missing from the
   * map has no injector here.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.<Object>newInstance(MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(AirQualityCheckJobService.class, (Provider) airQualityCheckJobServiceSubcomponentBuilderProvider).put(BootFinishedReceiver.class, (Provider) bootFinishedReceiverSubcomponentBuilderProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).build(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  private App injectApp(App instance) {
    // A fresh injector is built here. App.onCreate calls inject once, so App holds a single one.
    AppMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    return instance;
  }

  /**
   * The builder provider creates a new one of these for each injected service. create rejects null
   * with a NullPointerException before building the subcomponent.
   */
  private final class AirQualityCheckJobServiceSubcomponentBuilder implements AirQualityCheckJobServiceSubcomponent.Builder {
    @Override
    public AirQualityCheckJobServiceSubcomponent create(AirQualityCheckJobService arg) {
      if(arg == null) {
        throw new NullPointerException();
      }
      return new AirQualityCheckJobServiceSubcomponentImpl(arg);
    }
  }

  private final class AirQualityCheckJobServiceSubcomponentImpl implements AirQualityCheckJobServiceSubcomponent {
    /**
     * The service argument is not stored. Injection works on the instance passed to inject.
     */
    private AirQualityCheckJobServiceSubcomponentImpl(AirQualityCheckJobService arg) {

    }

    @Override
    public void inject(AirQualityCheckJobService arg) {
      injectAirQualityCheckJobService(arg);
    }

    /**
     * Copies three instances from the parent component into the service: the air quality fetcher,
     * the notifier and the job scheduler. Each is cached by DoubleCheck, so every service instance
     * gets the same objects.
     */
    private AirQualityCheckJobService injectAirQualityCheckJobService(
        AirQualityCheckJobService instance) {
      AirQualityCheckJobService_MembersInjector.injectAirQualityFetcher(instance, provideAirQualityFetcherProvider.get());
      AirQualityCheckJobService_MembersInjector.injectNotifier(instance, provideNotifierProvider.get());
      AirQualityCheckJobService_MembersInjector.injectScheduler(instance, provideJobSchedulerProvider.get());
      return instance;
    }
  }

  /**
   * Like the service builder, create rejects a null receiver with a NullPointerException.
   */
  private final class BootFinishedReceiverSubcomponentBuilder implements BootFinishedReceiverSubcomponent.Builder {
    @Override
    public BootFinishedReceiverSubcomponent create(BootFinishedReceiver arg) {
      if(arg == null) {
        throw new NullPointerException();
      }
      return new BootFinishedReceiverSubcomponentImpl(arg);
    }
  }

  private final class BootFinishedReceiverSubcomponentImpl implements BootFinishedReceiverSubcomponent {
    private BootFinishedReceiverSubcomponentImpl(BootFinishedReceiver arg) {

    }

    @Override
    public void inject(BootFinishedReceiver arg) {
      injectBootFinishedReceiver(arg);
    }

    /**
     * Gives the receiver the cached job manager and job helper. The helper is the same instance
     * already held inside the job manager and the scheduler.
     */
    private BootFinishedReceiver injectBootFinishedReceiver(BootFinishedReceiver instance) {
      BootFinishedReceiver_MembersInjector.injectJobManager(instance, provideJobManagerProvider.get());
      BootFinishedReceiver_MembersInjector.injectHelper(instance, provideJobHelperProvider.get());
      return instance;
    }
  }

  /**
   * create rejects a null activity with a NullPointerException before building the subcomponent.
   */
  private final class MainActivitySubcomponentBuilder implements MainActivitySubcomponent.Builder {
    @Override
    public MainActivitySubcomponent create(MainActivity arg) {
      if(arg == null) {
        throw new NullPointerException();
      }
      return new MainActivitySubcomponentImpl(arg);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity arg) {

    }

    @Override
    public void inject(MainActivity arg) {
      injectMainActivity(arg);
    }

    /**
     * Fills MainActivity with the cached ViewModel factory, availability helper, app-side
     * Preferences and formatter. Each new activity instance receives these same objects.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectFactory(instance, provideViewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectAvailabilityHelper(instance, provideAvailabilityHelperProvider.get());
      MainActivity_MembersInjector.injectPreferences(instance, provideAppPreferencesProvider.get());
      MainActivity_MembersInjector.injectFormatter(instance, provideAirQualityFormatterProvider.get());
      return instance;
    }
  }

  /**
   * Static builder returned by builder(). application must be given a non-null value before build,
   * or build throws IllegalStateException.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      if(application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Each build creates new DatabaseModule and NetworkModule instances, so two components would
      // not share a database or a Retrofit.
      return new DaggerAppComponent( new DatabaseModule(), new NetworkModule(), application);
    }

    @Override
    public Builder application(Application arg) {
      // Rejecting null here means build's later check fires only when application was never
      // called.
      if(arg == null) {
        throw new NullPointerException();
      }
      // Calling this again replaces the earlier value. Returning the builder itself allows chained
      // calls.
      this.application = arg;
      return this;
    }
  }
}
