/*
 * Builds the application's object graph: the constructor turns each module and factory into a
 * Provider field and chains them, so each later factory receives earlier providers as its inputs.
 * Data flows from the Application handle and the modules through preferences, Cognito auth, the
 * OkHttp client and the Apollo client, then into GraphQL services, data sources and repositories,
 * and finally into presenters. Most infrastructure bindings are wrapped by DoubleCheck.provider,
 * so the first get() creates the object and every later get() returns that same object. The
 * presenter providers, the SessionTimeTracker provider and the Application provider are stored
 * unwrapped. Fields must be assigned in dependency order, because each factory captures whatever
 * Provider value a field holds when that factory is constructed.
 */
package app.di;

import android.app.Application;

import app.auth.CognitoAuthService;
import app.auth.CognitoAuthServiceFactory;
import app.network.NetworkMonitor;
import app.sensor.SensorReader;
import app.db.SessionActionDao;
import app.db.SessionActionQuery;
import app.auth.prefs.AuthPreferences;
import app.download.DownloadFeatureHelper;
import app.session.AudioVolumeController;
import app.session.DoNotDisturbController;
import app.session.VolumeController;
import app.session.SessionTimeTracker;
import app.session.SessionTimeTrackerFactory;
import app.analytics.AnalyticsTracker;
import app.network.NetworkMonitorFactory;
import okhttp3.OkHttpClient;
import app.download.ApplicationProviderFactory;
import app.sync.SyncScheduler;
import app.network.auth.AuthInterceptor;
import app.network.auth.UserRepositoryFactory;
import app.network.auth.TokenAuthenticator;
import app.network.auth.AuthInterceptorFactory;
import app.network.auth.TrafficStatsInterceptor;
import app.di.providers.AWSConfigurationFactory;
import app.di.providers.AppDatabaseFactory;
import app.di.providers.LocaleManagerFactory;
import app.di.providers.DeviceVolumeManagerFactory;
import app.di.providers.AppModule;
import app.di.providers.CognitoUserPoolFactory;
import app.di.providers.ConnectivityMonitorFactory;
import app.di.providers.CrashlyticsFactory;
import app.di.providers.DatabaseModule;
import app.di.providers.SoundPlayerFactory;
import app.di.providers.ApolloClientFactory;
import app.di.providers.OkHttpClientFactory;
import app.di.providers.AnalyticsManagerFactory;
import app.di.providers.HttpLoggingInterceptorFactory;
import app.di.providers.NetworkModule;
import app.di.providers.VolumeControllerFactory;
import app.di.providers.ImageLoaderFactory;
import app.di.providers.InterceptorFactory;
import app.di.providers.SensorReaderFactory;
import app.di.providers.AccountDaoFactory;
import app.di.providers.SettingsDaoFactory;
import app.di.providers.UserPreferencesDataSourceFactory;
import app.di.providers.UtilityModule;
import app.di.factory.AuthUseCase;
import app.di.factory.DependencyFactory;
import app.login.ui.LoginFragmentFactory;
import app.client.details.view.ClientDetailsPresenterFactory;
import app.ui.main.clients.ClientsPresenterFactory;
import app.feature.loading.presenter.PresenterFactory;
import app.home.products.setup.ProductsListPresenterFactory;
import app.home.provider.user.ProviderHomePresenterFactory;
import app.main.coroutines.ClientMainPresenterFactory;
import app.main.coroutines.ProviderMainPresenterFactory;
import app.features.coroutines.FeatureListPresenterFactory;
import app.settings.fragment.SettingsPresenterFactory;
import app.product.events.presenter.ProductEventsPresenterFactory;
import app.session.player.di.RootSessionPlayerPresenterFactory;
import app.session.player.flow.SessionPlayerPresenterFactory;
import app.session.player.flow.VolumeTestPresenterFactory;
import app.splash.di.SplashPresenterFactory;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.ApolloClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.miretec.ils.data.local.database.AppDatabase;
import com.miretec.ils.data.network.graphql.services.GetDownloadContentUrlService;
import com.miretec.ils.data.network.graphql.services.GetDownloadContentUrlService_Factory;
import com.miretec.ils.data.network.graphql.services.LicencesService;
import com.miretec.ils.data.network.graphql.services.LicencesService_Factory;
import com.miretec.ils.data.network.graphql.services.ProductEventService;
import com.miretec.ils.data.network.graphql.services.ProductEventService_Factory;
import com.miretec.ils.data.network.graphql.services.ProductsService;
import com.miretec.ils.data.network.graphql.services.ProductsService_Factory;
import com.miretec.ils.data.network.graphql.services.SeatsService;
import com.miretec.ils.data.network.graphql.services.SeatsService_Factory;
import com.miretec.ils.data.network.graphql.services.SessionsService;
import com.miretec.ils.data.network.graphql.services.SessionsService_Factory;
import com.miretec.ils.data.network.graphql.services.UserService;
import com.miretec.ils.data.network.graphql.services.UserService_Factory;
import com.miretec.ils.data.repository.product.ProductRepository;
import com.miretec.ils.data.repository.product.ProductRepository_Factory;
import com.miretec.ils.data.repository.product.remote.ProductRemoteDataSource;
import com.miretec.ils.data.repository.product.remote.ProductRemoteDataSource_Factory;
import com.miretec.ils.data.repository.productevent.ProductEventRepository;
import com.miretec.ils.data.repository.productevent.ProductEventRepository_Factory;
import com.miretec.ils.data.repository.seat.SeatRepository;
import com.miretec.ils.data.repository.seat.SeatRepository_Factory;
import com.miretec.ils.data.repository.seat.remote.SeatRemoteDataSource;
import com.miretec.ils.data.repository.seat.remote.SeatRemoteDataSource_Factory;
import com.miretec.ils.data.repository.session.SessionRepository;
import com.miretec.ils.data.repository.session.SessionRepository_Factory;
import com.miretec.ils.data.repository.session.local.SessionsLocalDataSource;
import com.miretec.ils.data.repository.session.local.SessionsLocalDataSource_Factory;
import com.miretec.ils.data.repository.session.remote.SessionsRemoteDataSource;
import com.miretec.ils.data.repository.session.remote.SessionsRemoteDataSource_Factory;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.data.repository.user.UserRepository_Factory;
import com.miretec.ils.data.repository.user.remote.UserPreferencesDataSource;
import com.miretec.ils.data.repository.user.remote.UserRemoteDataSource;
import com.miretec.ils.data.repository.user.remote.UserRemoteDataSource_Factory;
import com.miretec.ils.presentation.auth.login.implementation.LoginPresenter;
import com.miretec.ils.presentation.client.details.implementation.ClientDetailsPresenter;
import com.miretec.ils.presentation.main.home.clients.implementation.ClientsPresenter;
import com.miretec.ils.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter;
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter;
import com.miretec.ils.presentation.main.home.root.implementation.ProviderHomePresenter;
import com.miretec.ils.presentation.main.implementation.ClientMainPresenter;
import com.miretec.ils.presentation.main.implementation.ProviderMainPresenter;
import com.miretec.ils.presentation.main.settings.features.implementation.FeatureListPresenter;
import com.miretec.ils.presentation.main.settings.main.implementation.SettingsPresenter;
import com.miretec.ils.presentation.product.events.implemetation.ProductEventsPresenter;
import com.miretec.ils.presentation.session.player.base.implementation.RootSessionPlayerPresenter;
import com.miretec.ils.presentation.session.player.implementation.SessionPlayerPresenter;
import com.miretec.ils.presentation.session.player.implementation.VolumeTestPresenter;
import com.miretec.ils.presentation.splash.implementation.SplashPresenter;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one Provider per binding, and callers obtain instances by calling get() on a field. Only
 * the constructor builds the graph, so a new binding needs a field here and an assignment placed
 * after every provider its factory consumes.
 */
public final class DaggerAppComponent implements ApplicationScope {
    /**
     * Kept so the Application-backed provider and any later reader use the same module that
     * supplies the Application.
     */
    public final ApplicationModule appConfig;
    /**
     * Root of most chains: fifteen factories in the constructor take this provider, among them
     * preferences, the database, sensors and the volume helpers.
     */
    public Provider<Application> applicationProvider;
    public Provider<UserPreferencesDataSource> userPreferencesDataSourceProvider;
    /**
     * AuthPreferences binding, produced by ImageLoaderFactory. The header interceptor, the
     * TokenAuthenticator factory and the AuthUseCase factory all receive it, so with DoubleCheck
     * they share one stored instance.
     */
    public Provider<AuthPreferences> preferencesStorageProvider;
    public Provider<AuthInterceptor> headerInterceptorProvider;
    public Provider<HttpLoggingInterceptor> networkInterceptorProvider;
    public Provider<AWSConfiguration> awsConfigurationProvider;
    public Provider<CognitoUserPool> cognitoUserPoolProvider;
    /**
     * Typed as AnalyticsTracker and built by AnalyticsManagerFactory. The Cognito auth service,
     * the device volume manager and the feature-loading presenter consume it.
     */
    public Provider<AnalyticsTracker> connectivityMonitorProvider;
    public Provider<CognitoAuthService> cognitoAuthServiceProvider;
    /**
     * TokenAuthenticator binding built by UserRepositoryFactory from the Application, the Cognito
     * service, AuthPreferences and the user preferences. It is one of the four inputs of the
     * OkHttp client.
     */
    public Provider<TokenAuthenticator> authInterceptorProvider;
    public Provider<TrafficStatsInterceptor> requestInterceptorProvider;
    /**
     * A single OkHttpClient that combines the AuthInterceptor, the HttpLoggingInterceptor, the
     * TokenAuthenticator and the TrafficStatsInterceptor.
     */
    public Provider<OkHttpClient> httpClientProvider;
    /**
     * One ApolloClient on top of httpClientProvider. All seven GraphQL services in the constructor
     * are built from it, so they share one HTTP stack and its auth handling.
     */
    public Provider<ApolloClient> graphQlClientProvider;
    public Provider<UserService> userServiceProvider;
    public Provider<UserRemoteDataSource> userRemoteDataSourceProvider;
    /**
     * The most widely injected binding: twelve factories take it, including splash, login, both
     * main presenters, SessionTimeTracker and the session player.
     */
    public Provider<UserRepository> userRepositoryProvider;
    /**
     * NetworkMonitor built by NetworkMonitorFactory. The clients, products-list, client-details,
     * product-events, session-player and feature-loading presenters receive it.
     */
    public Provider<NetworkMonitor> analyticsTrackerProvider;
    /**
     * DownloadFeatureHelper built by ApplicationProviderFactory. Five presenters use it: feature
     * list, products list, volume test, session player and feature loading.
     */
    public Provider<DownloadFeatureHelper> contentDownloadManagerProvider;
    public Provider<GetDownloadContentUrlService> getDownloadContentUrlServiceProvider;
    public Provider<SensorReader> sensorReaderProvider;
    public Provider<SessionsService> sessionsServiceProvider;
    public Provider<SessionsRemoteDataSource> sessionsRemoteDataSourceProvider;
    /**
     * A single AppDatabase; both DAO bindings read from this provider, so they operate on the same
     * database object.
     */
    public Provider<AppDatabase> appDatabaseProvider;
    /**
     * SessionActionQuery built by SettingsDaoFactory. Its only consumer here is the local sessions
     * data source.
     */
    public Provider<SessionActionQuery> sessionDaoProvider;
    public Provider<SessionsLocalDataSource> sessionsLocalDataSourceProvider;
    /**
     * Joins the remote and local session sources. The product event repository and the
     * client-details presenter depend on it.
     */
    public Provider<SessionRepository> sessionRepositoryProvider;
    public Provider<SessionActionDao> sessionActionDaoProvider;
    /**
     * AuthUseCase built by DependencyFactory over AuthPreferences and the Cognito service. Splash,
     * login and both main presenters take it.
     */
    public Provider<AuthUseCase> authManagerProvider;
    /**
     * Presenter providers are not wrapped, so this component adds no caching to them; what each
     * get() returns is up to the factory.
     */
    public Provider<SplashPresenter> splashPresenterProvider;
    /**
     * DoNotDisturbController built by SoundPlayerFactory. The root session player, both main
     * presenters and settings take it.
     */
    public Provider<DoNotDisturbController> deviceSettingsManagerProvider;
    public Provider<RootSessionPlayerPresenter> rootSessionPlayerPresenterProvider;
    /**
     * SyncScheduler built by LocaleManagerFactory. It is shared by the client main, provider main
     * and session player presenters.
     */
    public Provider<SyncScheduler> appStateManagerProvider;
    public Provider<ClientMainPresenter> clientMainPresenterProvider;
    public Provider<ProviderMainPresenter> providerMainPresenterProvider;
    public Provider<ProviderHomePresenter> providerHomePresenterProvider;
    public Provider<ProductsService> productsServiceProvider;
    public Provider<ProductRemoteDataSource> productRemoteDataSourceProvider;
    public Provider<SeatsService> seatsServiceProvider;
    public Provider<SeatRemoteDataSource> seatRemoteDataSourceProvider;
    public Provider<SeatRepository> seatRepositoryProvider;
    public Provider<LicencesService> licencesServiceProvider;
    /**
     * Combines the product remote source, the seat repository and the licences service. The
     * feature list, products list and client details presenters consume it.
     */
    public Provider<ProductRepository> productRepositoryProvider;
    public Provider<FeatureListPresenter> featureListPresenterProvider;
    public Provider<LoginPresenter> loginPresenterProvider;
    public Provider<ClientsPresenter> clientsPresenterProvider;
    public Provider<ProductsListPresenter> productsListPresenterProvider;
    public Provider<ProductEventService> productEventServiceProvider;
    public Provider<ProductEventRepository> productEventRepositoryProvider;
    public Provider<ClientDetailsPresenter> clientDetailsPresenterProvider;
    /**
     * Fully qualified because the unqualified name ApplicationProvider refers to the type
     * instantiated first in the constructor. Built by ConnectivityMonitorFactory and used by the
     * volume test and session player presenters.
     */
    public Provider<app.context.ApplicationProvider> localStorageProvider;
    /**
     * AudioVolumeController built by DeviceVolumeManagerFactory from the Application, the user
     * preferences and the AnalyticsTracker. It feeds the volume test presenter and the
     * VolumeController.
     */
    public Provider<AudioVolumeController> audioOutputManagerProvider;
    /**
     * One FirebaseCrashlytics handle, shared by the volume test and session player presenters.
     */
    public Provider<FirebaseCrashlytics> crashlyticsProvider;
    public Provider<VolumeTestPresenter> volumeTestPresenterProvider;
    /**
     * Unwrapped, so the product events and session player presenters that take it get whatever the
     * factory returns on each get(), with no sharing added here.
     */
    public Provider<SessionTimeTracker> sessionTrackerProvider;
    public Provider<ProductEventsPresenter> productEventsPresenterProvider;
    public Provider<SettingsPresenter> settingsPresenterProvider;
    /**
     * VolumeController layered on AudioVolumeController. Only the session player presenter uses
     * it.
     */
    public Provider<VolumeController> playbackManagerProvider;
    public Provider<SessionPlayerPresenter> sessionPlayerPresenterProvider;
    public Provider<FeatureLoadingPresenter> featureLoadingPresenterProvider;

    /**
     * Each module is handed only to the factories of its own bindings. authModule supplies the AWS
     * configuration and the Cognito pool, and databaseModule supplies the database and the DAOs.
     */
    public DaggerAppComponent(ApplicationModule appConfig, UtilityModule utilityModule, NetworkModule networkModule, DatabaseModule databaseModule, AppModule authModule, Object marker) {
        this.appConfig = appConfig;
        // Must come first: nearly every later factory takes applicationProvider, and a field read
        // before its assignment would hand that factory null.
        this.applicationProvider = new ApplicationProvider(appConfig);
        // Scoped bindings are wrapped so that each instance is created only once.
        this.userPreferencesDataSourceProvider = DoubleCheck.provider(new UserPreferencesDataSourceFactory(utilityModule, this.applicationProvider));
        // Assigned before the header interceptor, the authenticator and the auth use case, which
        // all capture this provider.
        this.preferencesStorageProvider = DoubleCheck.provider(new ImageLoaderFactory(utilityModule, this.applicationProvider));
        this.headerInterceptorProvider = DoubleCheck.provider(new AuthInterceptorFactory(this.preferencesStorageProvider));
        this.networkInterceptorProvider = DoubleCheck.provider(new HttpLoggingInterceptorFactory(networkModule));
        // The Cognito pool on the next line needs this configuration provider, so the order of
        // these two is fixed.
        this.awsConfigurationProvider = DoubleCheck.provider(new AWSConfigurationFactory(authModule, this.applicationProvider));
        this.cognitoUserPoolProvider = DoubleCheck.provider(new CognitoUserPoolFactory(authModule, this.applicationProvider, this.awsConfigurationProvider));
        this.connectivityMonitorProvider = DoubleCheck.provider(new AnalyticsManagerFactory(utilityModule, this.applicationProvider));
        // Needs both the pool and the AnalyticsTracker provider, so it must follow both of them.
        this.cognitoAuthServiceProvider = DoubleCheck.provider(new CognitoAuthServiceFactory(this.cognitoUserPoolProvider, this.connectivityMonitorProvider));
        // Captures the Cognito service, AuthPreferences and user preferences providers, all
        // assigned earlier in the constructor.
        this.authInterceptorProvider = DoubleCheck.provider(new UserRepositoryFactory(this.applicationProvider, this.cognitoAuthServiceProvider, this.preferencesStorageProvider, this.userPreferencesDataSourceProvider));
        this.requestInterceptorProvider = DoubleCheck.provider(new InterceptorFactory(networkModule));
        // Waits on four providers assigned above. Because all of them are DoubleCheck-wrapped, the
        // client and its interceptors are built lazily on the first get().
        this.httpClientProvider = DoubleCheck.provider(new OkHttpClientFactory(networkModule, this.headerInterceptorProvider, this.networkInterceptorProvider, this.authInterceptorProvider, this.requestInterceptorProvider));
        // Every GraphQL service depends on this line, so it must precede all of the service
        // assignments.
        this.graphQlClientProvider = DoubleCheck.provider(new ApolloClientFactory(networkModule, this.httpClientProvider));
        this.userServiceProvider = DoubleCheck.provider(UserService_Factory.create(this.graphQlClientProvider));
        this.userRemoteDataSourceProvider = DoubleCheck.provider(UserRemoteDataSource_Factory.create(this.userServiceProvider));
        // Combines the GraphQL-backed remote source with the UserPreferencesDataSource created at
        // the start of the constructor.
        this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(this.userRemoteDataSourceProvider, this.userPreferencesDataSourceProvider));
        this.analyticsTrackerProvider = DoubleCheck.provider(new NetworkMonitorFactory(this.applicationProvider));
        this.contentDownloadManagerProvider = DoubleCheck.provider(new ApplicationProviderFactory(this.applicationProvider));
        this.getDownloadContentUrlServiceProvider = DoubleCheck.provider(GetDownloadContentUrlService_Factory.create(this.graphQlClientProvider));
        this.sensorReaderProvider = DoubleCheck.provider(new SensorReaderFactory(utilityModule, this.applicationProvider));
        this.sessionsServiceProvider = DoubleCheck.provider(SessionsService_Factory.create(this.graphQlClientProvider));
        this.sessionsRemoteDataSourceProvider = DoubleCheck.provider(SessionsRemoteDataSource_Factory.create(this.sessionsServiceProvider));
        // Created before the two DAO providers that read from it. DoubleCheck defers opening the
        // database until the first get().
        this.appDatabaseProvider = DoubleCheck.provider(new AppDatabaseFactory(databaseModule, this.applicationProvider));
        this.sessionDaoProvider = DoubleCheck.provider(new SettingsDaoFactory(databaseModule, this.appDatabaseProvider));
        this.sessionsLocalDataSourceProvider = DoubleCheck.provider(SessionsLocalDataSource_Factory.create(this.sessionDaoProvider));
        // Needs the remote sessions chain and the local DAO chain, so it follows both of them.
        this.sessionRepositoryProvider = DoubleCheck.provider(SessionRepository_Factory.create(this.sessionsRemoteDataSourceProvider, this.sessionsLocalDataSourceProvider));
        this.sessionActionDaoProvider = DoubleCheck.provider(new AccountDaoFactory(databaseModule, this.appDatabaseProvider));
        // Later presenters take this provider, so it has to precede splash, both main presenters
        // and login.
        this.authManagerProvider = DoubleCheck.provider(new DependencyFactory(this.preferencesStorageProvider, this.cognitoAuthServiceProvider));
        // Unwrapped presenter over the auth use case and the user repository.
        this.splashPresenterProvider = new SplashPresenterFactory(this.authManagerProvider, this.userRepositoryProvider);
        this.deviceSettingsManagerProvider = DoubleCheck.provider(new SoundPlayerFactory(utilityModule, this.applicationProvider));
        this.rootSessionPlayerPresenterProvider = new RootSessionPlayerPresenterFactory(this.userRepositoryProvider, this.deviceSettingsManagerProvider);
        this.appStateManagerProvider = DoubleCheck.provider(new LocaleManagerFactory(utilityModule, this.applicationProvider));
        // The client and provider main presenters receive the same four providers. All four are
        // DoubleCheck-wrapped, so both presenters see one AuthUseCase, one UserRepository, one
        // DoNotDisturbController and one SyncScheduler.
        this.clientMainPresenterProvider = new ClientMainPresenterFactory(this.authManagerProvider, this.userRepositoryProvider, this.deviceSettingsManagerProvider, this.appStateManagerProvider);
        this.providerMainPresenterProvider = new ProviderMainPresenterFactory(this.authManagerProvider, this.userRepositoryProvider, this.deviceSettingsManagerProvider, this.appStateManagerProvider);
        this.providerHomePresenterProvider = new ProviderHomePresenterFactory(this.userRepositoryProvider);
        this.productsServiceProvider = DoubleCheck.provider(ProductsService_Factory.create(this.graphQlClientProvider));
        this.productRemoteDataSourceProvider = DoubleCheck.provider(ProductRemoteDataSource_Factory.create(this.productsServiceProvider));
        this.seatsServiceProvider = DoubleCheck.provider(SeatsService_Factory.create(this.graphQlClientProvider));
        this.seatRemoteDataSourceProvider = DoubleCheck.provider(SeatRemoteDataSource_Factory.create(this.seatsServiceProvider));
        // The seat chain is complete here, which the product repository below requires.
        this.seatRepositoryProvider = DoubleCheck.provider(SeatRepository_Factory.create(this.seatRemoteDataSourceProvider));
        this.licencesServiceProvider = DoubleCheck.provider(LicencesService_Factory.create(this.graphQlClientProvider));
        // Waits for three inputs: the product remote source, the seat repository and the licences
        // service.
        this.productRepositoryProvider = DoubleCheck.provider(ProductRepository_Factory.create(this.productRemoteDataSourceProvider, this.seatRepositoryProvider, this.licencesServiceProvider));
        this.featureListPresenterProvider = new FeatureListPresenterFactory(this.contentDownloadManagerProvider, this.productRepositoryProvider, this.userRepositoryProvider);
        this.loginPresenterProvider = new LoginFragmentFactory(this.userRepositoryProvider, this.authManagerProvider);
        this.clientsPresenterProvider = new ClientsPresenterFactory(this.userRepositoryProvider, this.analyticsTrackerProvider);
        this.productsListPresenterProvider = new ProductsListPresenterFactory(this.productRepositoryProvider, this.contentDownloadManagerProvider, this.userRepositoryProvider, this.analyticsTrackerProvider);
        this.productEventServiceProvider = DoubleCheck.provider(ProductEventService_Factory.create(this.graphQlClientProvider));
        // Placed after the session repository, which it takes alongside the product event service.
        this.productEventRepositoryProvider = DoubleCheck.provider(ProductEventRepository_Factory.create(this.productEventServiceProvider, this.sessionRepositoryProvider));
        this.clientDetailsPresenterProvider = new ClientDetailsPresenterFactory(this.sessionRepositoryProvider, this.productRepositoryProvider, this.productEventRepositoryProvider, this.analyticsTrackerProvider);
        this.localStorageProvider = DoubleCheck.provider(new ConnectivityMonitorFactory(utilityModule, this.applicationProvider));
        // Takes the AnalyticsTracker and user preferences providers assigned near the top of the
        // constructor.
        this.audioOutputManagerProvider = DoubleCheck.provider(new DeviceVolumeManagerFactory(utilityModule, this.applicationProvider, this.userPreferencesDataSourceProvider, this.connectivityMonitorProvider));
        this.crashlyticsProvider = DoubleCheck.provider(new CrashlyticsFactory(utilityModule));
        // Five inputs, all assigned earlier: the app.context.ApplicationProvider, the user
        // preferences, the audio output manager, the download helper and Crashlytics.
        this.volumeTestPresenterProvider = new VolumeTestPresenterFactory(this.localStorageProvider, this.userPreferencesDataSourceProvider, this.audioOutputManagerProvider, this.contentDownloadManagerProvider, this.crashlyticsProvider);
        // Assigned before the two presenters that capture it; otherwise they would receive null.
        this.sessionTrackerProvider = new SessionTimeTrackerFactory(this.userRepositoryProvider);
        this.productEventsPresenterProvider = new ProductEventsPresenterFactory(this.productEventRepositoryProvider, this.userRepositoryProvider, this.sessionTrackerProvider, this.analyticsTrackerProvider);
        this.settingsPresenterProvider = new SettingsPresenterFactory(this.deviceSettingsManagerProvider);
        // Must follow the audio output manager, which it wraps.
        this.playbackManagerProvider = DoubleCheck.provider(new VolumeControllerFactory(utilityModule, this.applicationProvider, this.audioOutputManagerProvider));
        // Takes nine providers; every one is assigned above, so this line must stay below all of
        // them.
        this.sessionPlayerPresenterProvider = new SessionPlayerPresenterFactory(this.appStateManagerProvider, this.userRepositoryProvider, this.localStorageProvider, this.sessionTrackerProvider, this.playbackManagerProvider, this.crashlyticsProvider, this.contentDownloadManagerProvider, this.userPreferencesDataSourceProvider, this.analyticsTrackerProvider);
        // Assigned last, since nothing else in the graph depends on the feature-loading presenter.
        this.featureLoadingPresenterProvider = new PresenterFactory(this.connectivityMonitorProvider, this.analyticsTrackerProvider, this.contentDownloadManagerProvider, this.getDownloadContentUrlServiceProvider);
    }
}
