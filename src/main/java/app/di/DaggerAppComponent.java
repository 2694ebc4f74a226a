package app.di;

import android.app.Application;

import app.auth.CognitoAuthService;
import app.data.auth.CognitoAuthService_Factory;
import app.data.connectivity.ConnectivityMonitor;
import app.data.device.sensor.SensorReader;
import app.db.SessionActionDao;
import app.data.local.database.dao.SessionDao;
import app.data.local.preferences.PreferencesStorage;
import app.data.local.storage.LocalStorage;
import app.data.manager.AudioOutputManager;
import app.data.manager.DeviceSettingsManager;
import app.data.manager.PlaybackManager;
import app.data.manager.SessionTracker;
import app.data.manager.SessionTracker_Factory;
import app.analytics.AnalyticsTracker;
import app.data.manager.analytics.AnalyticsTracker_Factory;
import app.data.manager.download.ContentDownloadManager;
import app.data.manager.download.ContentDownloadManager_Factory;
import app.data.manager.state.AppStateManager;
import app.network.auth.AuthInterceptor;
import app.data.network.interceptor.AuthInterceptor_Factory;
import app.data.network.interceptor.HeaderInterceptor;
import app.data.network.interceptor.HeaderInterceptor_Factory;
import app.data.network.interceptor.RequestInterceptor;
import app.di.providers.AWSConfigurationFactory;
import app.di.providers.AppDatabaseFactory;
import app.di.providers.AppStateManagerFactory;
import app.di.providers.AudioOutputManagerFactory;
import app.di.providers.AuthModule;
import app.di.providers.CognitoUserPoolFactory;
import app.di.providers.ConnectivityMonitorFactory;
import app.di.providers.CrashlyticsFactory;
import app.di.providers.DatabaseModule;
import app.di.providers.DeviceSettingsManagerFactory;
import app.di.providers.GraphQlClientFactory;
import app.di.providers.HttpClientFactory;
import app.di.providers.LocalStorageFactory;
import app.di.providers.NetworkInterceptorFactory;
import app.di.providers.NetworkModule;
import app.di.providers.PlaybackManagerFactory;
import app.di.providers.PreferencesStorageFactory;
import app.di.providers.RequestInterceptorFactory;
import app.di.providers.SensorReaderFactory;
import app.di.providers.SessionActionDaoFactory;
import app.di.providers.SessionDaoFactory;
import app.di.providers.UserPreferencesDataSourceFactory;
import app.di.providers.UtilityModule;
import app.domain.auth.AuthManager;
import app.domain.auth.AuthManager_Factory;
import app.presentation.auth.login.implementation.LoginPresenter_Factory;
import app.presentation.client.details.implementation.ClientDetailsPresenter_Factory;
import app.presentation.main.home.clients.implementation.ClientsPresenter_Factory;
import app.presentation.main.home.products.feature.implementation.FeatureLoadingPresenter_Factory;
import app.presentation.main.home.products.implementation.ProductsListPresenter_Factory;
import app.presentation.main.home.root.implementation.ProviderHomePresenter_Factory;
import app.presentation.main.implementation.ClientMainPresenter_Factory;
import app.presentation.main.implementation.ProviderMainPresenter_Factory;
import app.presentation.main.settings.features.implementation.FeatureListPresenter_Factory;
import app.presentation.main.settings.main.implementation.SettingsPresenter_Factory;
import app.presentation.product.events.implemetation.ProductEventsPresenter_Factory;
import app.presentation.session.player.base.implementation.RootSessionPlayerPresenter_Factory;
import app.presentation.session.player.implementation.SessionPlayerPresenter_Factory;
import app.presentation.session.player.implementation.VolumeTestPresenter_Factory;
import app.presentation.splash.implementation.SplashPresenter_Factory;

import com.amazonaws.mobile.config.AWSConfiguration;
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

/**
 * Dagger component for the application graph. It keeps one provider field per binding, and the
 * constructor assigns all of them. The fields are public and not final, but nothing here writes
 * them again after construction.
 */
public final class DaggerAppComponent implements ApplicationScope {
    public final ApplicationModule appConfig;
    public i.a.a<Application> applicationProvider;
    public i.a.a<UserPreferencesDataSource> userPreferencesDataSourceProvider;
    public i.a.a<PreferencesStorage> preferencesStorageProvider;
    public i.a.a<HeaderInterceptor> headerInterceptorProvider;
    public i.a.a<n.n0.a> networkInterceptorProvider;
    public i.a.a<AWSConfiguration> awsConfigurationProvider;
    public i.a.a<CognitoUserPool> cognitoUserPoolProvider;
    public i.a.a<ConnectivityMonitor> connectivityMonitorProvider;
    public i.a.a<CognitoAuthService> cognitoAuthServiceProvider;
    public i.a.a<AuthInterceptor> authInterceptorProvider;
    public i.a.a<RequestInterceptor> requestInterceptorProvider;
    public i.a.a<n.b0> httpClientProvider;
    public i.a.a<b.e.a.d> graphQlClientProvider;
    public i.a.a<UserService> userServiceProvider;
    public i.a.a<UserRemoteDataSource> userRemoteDataSourceProvider;
    public i.a.a<UserRepository> userRepositoryProvider;
    public i.a.a<AnalyticsTracker> analyticsTrackerProvider;
    public i.a.a<ContentDownloadManager> contentDownloadManagerProvider;
    public i.a.a<GetDownloadContentUrlService> getDownloadContentUrlServiceProvider;
    public i.a.a<SensorReader> sensorReaderProvider;
    public i.a.a<SessionsService> sessionsServiceProvider;
    public i.a.a<SessionsRemoteDataSource> sessionsRemoteDataSourceProvider;
    public i.a.a<AppDatabase> appDatabaseProvider;
    public i.a.a<SessionDao> sessionDaoProvider;
    public i.a.a<SessionsLocalDataSource> sessionsLocalDataSourceProvider;
    public i.a.a<SessionRepository> sessionRepositoryProvider;
    public i.a.a<SessionActionDao> sessionActionDaoProvider;
    public i.a.a<AuthManager> authManagerProvider;
    public i.a.a<SplashPresenter> splashPresenterProvider;
    public i.a.a<DeviceSettingsManager> deviceSettingsManagerProvider;
    public i.a.a<RootSessionPlayerPresenter> rootSessionPlayerPresenterProvider;
    public i.a.a<AppStateManager> appStateManagerProvider;
    public i.a.a<ClientMainPresenter> clientMainPresenterProvider;
    public i.a.a<ProviderMainPresenter> providerMainPresenterProvider;
    public i.a.a<ProviderHomePresenter> providerHomePresenterProvider;
    public i.a.a<ProductsService> productsServiceProvider;
    public i.a.a<ProductRemoteDataSource> productRemoteDataSourceProvider;
    public i.a.a<SeatsService> seatsServiceProvider;
    public i.a.a<SeatRemoteDataSource> seatRemoteDataSourceProvider;
    public i.a.a<SeatRepository> seatRepositoryProvider;
    public i.a.a<LicencesService> licencesServiceProvider;
    public i.a.a<ProductRepository> productRepositoryProvider;
    public i.a.a<FeatureListPresenter> featureListPresenterProvider;
    public i.a.a<LoginPresenter> loginPresenterProvider;
    public i.a.a<ClientsPresenter> clientsPresenterProvider;
    public i.a.a<ProductsListPresenter> productsListPresenterProvider;
    public i.a.a<ProductEventService> productEventServiceProvider;
    public i.a.a<ProductEventRepository> productEventRepositoryProvider;
    public i.a.a<ClientDetailsPresenter> clientDetailsPresenterProvider;
    public i.a.a<LocalStorage> localStorageProvider;
    public i.a.a<AudioOutputManager> audioOutputManagerProvider;
    public i.a.a<b.g.c.k.e> crashlyticsProvider;
    public i.a.a<VolumeTestPresenter> volumeTestPresenterProvider;
    public i.a.a<SessionTracker> sessionTrackerProvider;
    public i.a.a<ProductEventsPresenter> productEventsPresenterProvider;
    public i.a.a<SettingsPresenter> settingsPresenterProvider;
    public i.a.a<PlaybackManager> playbackManagerProvider;
    public i.a.a<SessionPlayerPresenter> sessionPlayerPresenterProvider;
    public i.a.a<FeatureLoadingPresenter> featureLoadingPresenterProvider;

    /**
     * The module instances are passed to the factories that are built from them. Only appConfig is
     * kept in a field. The constructor never reads the marker argument.
     */
    public DaggerAppComponent(ApplicationModule appConfig, UtilityModule utilityModule, NetworkModule networkModule, DatabaseModule databaseModule, AuthModule authModule, ConstructorMarker marker) {
        this.appConfig = appConfig;
        // This must be assigned first. Most factories below take applicationProvider, and each of
        // them reads the field's value at the moment it is constructed.
        this.applicationProvider = new ApplicationProvider_Factory(appConfig);
        // Scoped bindings are wrapped so that each instance is created only once.
        this.userPreferencesDataSourceProvider = h.b.a.a(new UserPreferencesDataSourceFactory(utilityModule, this.applicationProvider));
        // The order of assignments in this constructor is a hard rule. Each factory receives the
        // current value of the provider fields passed to it. If a line moves above the assignment
        // of a field it reads, that factory receives null in place of a provider.
        this.preferencesStorageProvider = h.b.a.a(new PreferencesStorageFactory(utilityModule, this.applicationProvider));
        this.headerInterceptorProvider = h.b.a.a(new HeaderInterceptor_Factory(this.preferencesStorageProvider));
        this.networkInterceptorProvider = h.b.a.a(new NetworkInterceptorFactory(networkModule));
        // This comes before cognitoUserPoolProvider, which takes both the application and this
        // configuration.
        this.awsConfigurationProvider = h.b.a.a(new AWSConfigurationFactory(authModule, this.applicationProvider));
        this.cognitoUserPoolProvider = h.b.a.a(new CognitoUserPoolFactory(authModule, this.applicationProvider, this.awsConfigurationProvider));
        this.connectivityMonitorProvider = h.b.a.a(new ConnectivityMonitorFactory(utilityModule, this.applicationProvider));
        // The Cognito auth service depends on the user pool and the connectivity monitor, so both
        // are assigned above it.
        this.cognitoAuthServiceProvider = h.b.a.a(new CognitoAuthService_Factory(this.cognitoUserPoolProvider, this.connectivityMonitorProvider));
        // The auth interceptor takes four providers: the application, the Cognito auth service,
        // preferences storage and user preferences. All four must already be set.
        this.authInterceptorProvider = h.b.a.a(new AuthInterceptor_Factory(this.applicationProvider, this.cognitoAuthServiceProvider, this.preferencesStorageProvider, this.userPreferencesDataSourceProvider));
        // The request interceptor, like the network interceptor, is built from networkModule
        // alone.
        this.requestInterceptorProvider = h.b.a.a(new RequestInterceptorFactory(networkModule));
        // The HTTP client needs all four interceptor providers above it. This line must stay after
        // every one of them.
        this.httpClientProvider = h.b.a.a(new HttpClientFactory(networkModule, this.headerInterceptorProvider, this.networkInterceptorProvider, this.authInterceptorProvider, this.requestInterceptorProvider));
        // Every GraphQL service below reads this same graphQlClientProvider field, so all of them
        // depend on this one wrapped client binding.
        this.graphQlClientProvider = h.b.a.a(new GraphQlClientFactory(networkModule, this.httpClientProvider));
        this.userServiceProvider = h.b.a.a(UserService_Factory.create(this.graphQlClientProvider));
        this.userRemoteDataSourceProvider = h.b.a.a(UserRemoteDataSource_Factory.create(this.userServiceProvider));
        // The user repository combines the remote data source with the user preferences data
        // source created at the top.
        this.userRepositoryProvider = h.b.a.a(UserRepository_Factory.create(this.userRemoteDataSourceProvider, this.userPreferencesDataSourceProvider));
        this.analyticsTrackerProvider = h.b.a.a(new AnalyticsTracker_Factory(this.applicationProvider));
        this.contentDownloadManagerProvider = h.b.a.a(new ContentDownloadManager_Factory(this.applicationProvider));
        this.getDownloadContentUrlServiceProvider = h.b.a.a(GetDownloadContentUrlService_Factory.create(this.graphQlClientProvider));
        this.sensorReaderProvider = h.b.a.a(new SensorReaderFactory(utilityModule, this.applicationProvider));
        this.sessionsServiceProvider = h.b.a.a(SessionsService_Factory.create(this.graphQlClientProvider));
        this.sessionsRemoteDataSourceProvider = h.b.a.a(SessionsRemoteDataSource_Factory.create(this.sessionsServiceProvider));
        // The database provider must come before both DAO providers, because each DAO factory
        // takes it as an argument.
        this.appDatabaseProvider = h.b.a.a(new AppDatabaseFactory(databaseModule, this.applicationProvider));
        this.sessionDaoProvider = h.b.a.a(new SessionDaoFactory(databaseModule, this.appDatabaseProvider));
        this.sessionsLocalDataSourceProvider = h.b.a.a(SessionsLocalDataSource_Factory.create(this.sessionDaoProvider));
        // The session repository needs both the remote and the local session data sources, so it
        // follows them.
        this.sessionRepositoryProvider = h.b.a.a(SessionRepository_Factory.create(this.sessionsRemoteDataSourceProvider, this.sessionsLocalDataSourceProvider));
        this.sessionActionDaoProvider = h.b.a.a(new SessionActionDaoFactory(databaseModule, this.appDatabaseProvider));
        // The auth manager uses the same preferencesStorageProvider and cognitoAuthServiceProvider
        // as the auth interceptor.
        this.authManagerProvider = h.b.a.a(new AuthManager_Factory(this.preferencesStorageProvider, this.cognitoAuthServiceProvider));
        // Presenter providers are stored without the h.b.a.a wrapper that the services,
        // repositories and managers get.
        this.splashPresenterProvider = new SplashPresenter_Factory(this.authManagerProvider, this.userRepositoryProvider);
        // The device settings manager is assigned here because the root player, main and settings
        // presenters below all take it.
        this.deviceSettingsManagerProvider = h.b.a.a(new DeviceSettingsManagerFactory(utilityModule, this.applicationProvider));
        this.rootSessionPlayerPresenterProvider = new RootSessionPlayerPresenter_Factory(this.userRepositoryProvider, this.deviceSettingsManagerProvider);
        // The app state manager must be set before the client and provider main presenters and the
        // session player presenter.
        this.appStateManagerProvider = h.b.a.a(new AppStateManagerFactory(utilityModule, this.applicationProvider));
        // The client and provider main presenters are wired from the same four providers, in the
        // same argument order.
        this.clientMainPresenterProvider = new ClientMainPresenter_Factory(this.authManagerProvider, this.userRepositoryProvider, this.deviceSettingsManagerProvider, this.appStateManagerProvider);
        this.providerMainPresenterProvider = new ProviderMainPresenter_Factory(this.authManagerProvider, this.userRepositoryProvider, this.deviceSettingsManagerProvider, this.appStateManagerProvider);
        this.providerHomePresenterProvider = new ProviderHomePresenter_Factory(this.userRepositoryProvider);
        this.productsServiceProvider = h.b.a.a(ProductsService_Factory.create(this.graphQlClientProvider));
        this.productRemoteDataSourceProvider = h.b.a.a(ProductRemoteDataSource_Factory.create(this.productsServiceProvider));
        this.seatsServiceProvider = h.b.a.a(SeatsService_Factory.create(this.graphQlClientProvider));
        this.seatRemoteDataSourceProvider = h.b.a.a(SeatRemoteDataSource_Factory.create(this.seatsServiceProvider));
        this.seatRepositoryProvider = h.b.a.a(SeatRepository_Factory.create(this.seatRemoteDataSourceProvider));
        this.licencesServiceProvider = h.b.a.a(LicencesService_Factory.create(this.graphQlClientProvider));
        // The product repository depends on the product remote data source, the seat repository
        // and the licences service. All three are assigned just above it.
        this.productRepositoryProvider = h.b.a.a(ProductRepository_Factory.create(this.productRemoteDataSourceProvider, this.seatRepositoryProvider, this.licencesServiceProvider));
        this.featureListPresenterProvider = new FeatureListPresenter_Factory(this.contentDownloadManagerProvider, this.productRepositoryProvider, this.userRepositoryProvider);
        this.loginPresenterProvider = new LoginPresenter_Factory(this.userRepositoryProvider, this.authManagerProvider);
        this.clientsPresenterProvider = new ClientsPresenter_Factory(this.userRepositoryProvider, this.analyticsTrackerProvider);
        this.productsListPresenterProvider = new ProductsListPresenter_Factory(this.productRepositoryProvider, this.contentDownloadManagerProvider, this.userRepositoryProvider, this.analyticsTrackerProvider);
        this.productEventServiceProvider = h.b.a.a(ProductEventService_Factory.create(this.graphQlClientProvider));
        // The product event repository also takes sessionRepositoryProvider, which is assigned
        // much earlier in the constructor. It must stay below that assignment.
        this.productEventRepositoryProvider = h.b.a.a(ProductEventRepository_Factory.create(this.productEventServiceProvider, this.sessionRepositoryProvider));
        // The client details presenter combines the session, product and product event
        // repositories with analytics.
        this.clientDetailsPresenterProvider = new ClientDetailsPresenter_Factory(this.sessionRepositoryProvider, this.productRepositoryProvider, this.productEventRepositoryProvider, this.analyticsTrackerProvider);
        this.localStorageProvider = h.b.a.a(new LocalStorageFactory(utilityModule, this.applicationProvider));
        // The audio output manager takes user preferences and the connectivity monitor, both
        // assigned at the top, along with the application.
        this.audioOutputManagerProvider = h.b.a.a(new AudioOutputManagerFactory(utilityModule, this.applicationProvider, this.userPreferencesDataSourceProvider, this.connectivityMonitorProvider));
        // Crashlytics is built from utilityModule only, with no application provider.
        this.crashlyticsProvider = h.b.a.a(new CrashlyticsFactory(utilityModule));
        // The volume test presenter needs local storage, user preferences, audio output, content
        // download and crashlytics. All five providers must precede it.
        this.volumeTestPresenterProvider = new VolumeTestPresenter_Factory(this.localStorageProvider, this.userPreferencesDataSourceProvider, this.audioOutputManagerProvider, this.contentDownloadManagerProvider, this.crashlyticsProvider);
        // The session tracker is stored unwrapped, unlike the other managers. It must be assigned
        // before both presenters that take it: product events and session player.
        this.sessionTrackerProvider = new SessionTracker_Factory(this.userRepositoryProvider);
        this.productEventsPresenterProvider = new ProductEventsPresenter_Factory(this.productEventRepositoryProvider, this.userRepositoryProvider, this.sessionTrackerProvider, this.analyticsTrackerProvider);
        this.settingsPresenterProvider = new SettingsPresenter_Factory(this.deviceSettingsManagerProvider);
        // The playback manager depends on the audio output manager, so it comes after that
        // assignment.
        this.playbackManagerProvider = h.b.a.a(new PlaybackManagerFactory(utilityModule, this.applicationProvider, this.audioOutputManagerProvider));
        // The session player presenter has the widest dependency list: nine providers, each
        // assigned earlier in this constructor.
        this.sessionPlayerPresenterProvider = new SessionPlayerPresenter_Factory(this.appStateManagerProvider, this.userRepositoryProvider, this.localStorageProvider, this.sessionTrackerProvider, this.playbackManagerProvider, this.crashlyticsProvider, this.contentDownloadManagerProvider, this.userPreferencesDataSourceProvider, this.analyticsTrackerProvider);
        // The feature loading presenter is last. It reads the connectivity, analytics, content
        // download and download URL service providers, all set above.
        this.featureLoadingPresenterProvider = new FeatureLoadingPresenter_Factory(this.connectivityMonitorProvider, this.analyticsTrackerProvider, this.contentDownloadManagerProvider, this.getDownloadContentUrlServiceProvider);
    }
}
