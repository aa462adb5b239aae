package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.adapters.AppNavigator;
import app.adapters.ArgsFragmentFactory;
import app.adapters.PlatformConstantAdapterFactory;
import app.autologin.AutoLoginService;
import app.autologin.MeetingAutoLoginRepo;
import app.callback.ActionListener;
import app.content.ContentSource;
import app.content.Loader;
import app.datastore.AppDataStoreKey;
import app.event.model.AppTheme;
import app.flavour.FlavourDataProviderType;
import app.launch.LaunchViewModel;
import app.launch.RegistrationApi;
import app.launch.RegistrationSource;
import app.navigation.ModeMapper;
import app.navigation.ScreenRouter;
import app.network.ApiServiceFactory;
import app.network.AppHeaderInterceptor;
import app.network.AuthInterceptor;
import app.network.BaseUrlInterceptor;
import app.network.ETagInterceptor;
import app.network.MultipartConverterFactory;
import app.network.RateLimitInterceptor;
import app.network.RequestCallFactory;
import app.network.ResponseBodyConverterFactory;
import app.network.ResultCallAdapterFactory;
import app.network.ServerTimeInterceptor;
import app.notify.TokenApi;
import app.registration.ConfigRepo;
import app.session.EncryptedPreferenceProvider;
import app.session.SessionKey;
import app.session.SessionStore;
import app.session2.SessionManager;
import app.theme.BlackThemeProvider;
import app.theme.BlueThemeProvider;
import app.theme.GreenThemeProvider;
import app.theme.Theme;
import app.theme.ThemeProvider;
import app.theme.ThemeProviderResolver;
import app.ui.AppStartupMigrator;
import app.ui.BuildConfigProvider;
import app.ui.Clearable;
import app.ui.MapViewModelFactory;
import app.ui.NetworkChangeDetector;
import app.ui.SessionManagerProvider;
import app.ui.UserSessionManager;
import app.user.session.LogoutApi;
import app.version.AppVersionStore;
import com.norrovan.App;
import com.norrovan.feature.user.UserdataProcessLifecycleObserver;
import com.norrovan.launch.ConfigErrorActivityViewModel;
import com.norrovan.launch.ConfigErrorViewModel;
import com.norrovan.notifications.DeviceTokenObserver;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import injection.ServiceLocator;
import injection.SuspendProvider;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import kotlin.coroutines.Continuation;
import login.AuthRepository;
import login.LoginViewModel;
import login.RegParticipantApi;
import login.flow.LoginApi;
import app.login.recovery.RecoverPasswordRepoImpl;
import app.login.recovery.RecoverPasswordViewModel;
import app.login.recovery.RecoverPasswordViewModelApi;
import quaredor.QuareDorViewModel;
import quaredor.QuareDorViewModelApi;
import login.flow.PostLoginTasksExecutor;
import okhttp3.OkHttpClient;
import registration.LazyServiceProvider;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import startup.MigrationRunner;
import startup.StartupTask;
import usersession.UserSessionManagerProvider;

/**
 * The application component: the process-wide object graph. Each provider builds its object on
 * first use and keeps it (DoubleCheck), so the whole app shares one session store, one HTTP client
 * and one of each service. The retained, activity and fragment components below it read their
 * objects from here.
 */
public final class AppComponent extends BaseComponent {
    public final Application application;

    private final Provider<FlavourDataProviderType> flavourProvider = DoubleCheck.provider(FlavourDataProviderType::new);

    private final Provider<Moshi> moshiProvider;

    /** The session store; it is also the ui copies, platform constants and static data of the app. */
    public final Provider<SessionStore> appDataStoreHolder;

    public final Provider<ScreenRouter> configProvider = DoubleCheck.provider(AppNavigator::new);

    public final Provider<NetworkChangeDetector> networkChangeDetectorProvider;

    public final Provider<ModeMapper> remoteConfig = DoubleCheck.provider(ArgsFragmentFactory::new);

    public final Provider<ContentSource> deviceInfoProvider;

    public final Provider<ThemeProvider> uiDependencyProvider;

    private final Provider<ETagInterceptor> eTagInterceptorProvider = DoubleCheck.provider(ETagInterceptor::new);

    private final Provider<RateLimitInterceptor> rateLimitInterceptorProvider = DoubleCheck.provider(RateLimitInterceptor::new);

    private final Provider<OkHttpClient> okHttpClientProvider;

    /** Creates the Retrofit services of the API interfaces. */
    public final Provider<ServiceLocator> serviceLocatorProvider;

    public final Provider<ConfigRepo> configRepoProvider;

    public final Provider<UserSessionManagerProvider> userSessionManagerProvider;

    public final Provider<UserSessionManager> userSessionManagerHolder;

    /* The factories of the screens' view models, by factory class in ActivityInjector.createViewModelMap. */
    public final Provider<Object> acceptRejectFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));

    public final Provider<Object> activityListingFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));

    public final Provider<Object> chatInputFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));

    public final Provider<Object> addOrEditProductFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));

    public final Provider<Object> addParticipantFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));

    public final Provider<Object> addToScheduleFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));

    public final Provider<Object> allContactsFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));

    public final Provider<Object> activitySelectionFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));

    public final Provider<Object> chatHistoryFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));

    public final Provider<Object> chipInputFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));

    public final Provider<Object> contactDetailFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));

    public final Provider<Object> timeSlotSelectorFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));

    public final Provider<Object> participantDetailFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));

    public final Provider<Object> editAvailabilityFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 13));

    public final Provider<Object> meetingProfileFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 14));

    public final Provider<Object> nordaRixFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 15));

    public final Provider<Object> mapPresenterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 16));

    public final Provider<Object> chatListFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 17));

    public final Provider<Object> participantListFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 18));

    public final Provider<Object> nortaViaFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 19));

    public final Provider<Object> paymentDetailsFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 20));

    public final Provider<Object> productListFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 21));

    public final Provider<Object> qrScannerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 22));

    public final Provider<Object> recentContactsFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 23));

    public final Provider<Object> scanContactFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 24));

    public final Provider<Object> scheduleListingFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 25));

    public final Provider<Object> chatViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 26));

    public AppComponent(Application application) {
        this.application = application;
        appDataStoreHolder = DoubleCheck.provider(() -> new SessionStore(
                new EncryptedPreferenceProvider(application, sessionKeys()), DoubleCheck.lazy(this::moshi)));
        moshiProvider = DoubleCheck.provider(() -> new Moshi.Builder()
                .add(new PlatformConstantAdapterFactory(appDataStoreHolder::get))
                .add(new NullValueMapAdapterFactory())
                .build());
        networkChangeDetectorProvider = DoubleCheck.provider(() -> new NetworkChangeDetector(application));
        deviceInfoProvider = DoubleCheck.provider(() -> new BuildConfigProvider(application));
        uiDependencyProvider = DoubleCheck.provider(() -> new ThemeProviderResolver(themes(), appDataStoreHolder.get(), deviceInfoProvider.get()));
        okHttpClientProvider = DoubleCheck.provider(() -> new OkHttpClient.Builder()
                .addInterceptor(new AppHeaderInterceptor(appDataStoreHolder.get(), flavourDataProviderType()))
                .addInterceptor(new AuthInterceptor(appDataStoreHolder.get(), () -> userSessionManagerHolder.get().logout(false, true, null)))
                .addInterceptor(new BaseUrlInterceptor(appDataStoreHolder.get(), flavourDataProviderType()))
                .addInterceptor(new ServerTimeInterceptor(appDataStoreHolder.get()))
                .addInterceptor(rateLimitInterceptorProvider.get())
                .addInterceptor(eTagInterceptorProvider.get())
                .build());
        serviceLocatorProvider = DoubleCheck.provider(() -> new ApiServiceFactory(new Retrofit.Builder()
                .baseUrl(flavourDataProviderType().placeholderUrl())
                .callFactory(new RequestCallFactory(okHttpClientProvider.get()))
                .addConverterFactory(new MultipartConverterFactory())
                .addConverterFactory(new ResponseBodyConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create(moshi()))
                .addCallAdapterFactory(new ResultCallAdapterFactory())
                .build()));
        configRepoProvider = DoubleCheck.provider(() -> new ConfigRepo(
                appDataStoreHolder.get(), appDataStoreHolder.get(), new LazyServiceProvider(serviceLocatorProvider.get())));
        userSessionManagerProvider = DoubleCheck.provider(() -> new SessionManagerProvider(application));
        userSessionManagerHolder = DoubleCheck.provider(() -> new UserSessionManager(
                application,
                appDataStoreHolder.get(),
                dataStoreCleaner(),
                new DatabaseCleanersHolder(Collections.<Clearable>emptySet()),
                new DeviceTokenObserver(appDataStoreHolder.get(), service(TokenApi.class), application),
                new UserdataProcessLifecycleObserver(service(RegParticipantApi.class), configRepoProvider.get(), appDataStoreHolder.get()),
                new PostLoginTasksExecutor(appDataStoreHolder.get(), application),
                service(LogoutApi.class),
                sessionListeners()));
    }

    public FlavourDataProviderType flavourDataProviderType() {
        return flavourProvider.get();
    }

    public Moshi moshi() {
        return moshiProvider.get();
    }

    /** A provider that looks the Retrofit service of [type] up when it is asked for it. */
    public <T> SuspendProvider<T> service(Class<T> type) {
        return new SuspendProvider<T>() {
            @Override
            public Object get(Continuation<? super T> continuation) {
                return serviceLocatorProvider.get().getService(type);
            }
        };
    }

    @Override
    public void inject(App app) {
        app.appDataStore = appDataStoreHolder.get();
        app.userSessionManager = userSessionManagerHolder.get();
        app.migrationProcessor = new AppStartupMigrator(
                new AppVersionStore(application),
                new DatabaseCleanersHolder(Collections.<Clearable>emptySet()),
                dataStoreCleaner(),
                new MigrationRunner(appDataStoreHolder.get(), Collections::<StartupTask>emptySet));
        app.flavourDataProviderType = flavourDataProviderType();
    }

    /**
     * The view model class each requested type is made as: an interface or base type maps to its
     * view model class.
     */
    public Map<Class<?>, Provider<Class<? extends ViewModel>>> updateViewModelProviderMap() {
        Map<Class<?>, Provider<Class<? extends ViewModel>>> map = new LinkedHashMap<>();
        map.put(RegistrationSource.class, () -> LaunchViewModel.class);
        map.put(ConfigErrorViewModel.class, () -> ConfigErrorActivityViewModel.class);
        map.put(LoginViewModel.class, () -> LoginViewModel.class);
        map.put(RecoverPasswordViewModelApi.class, () -> RecoverPasswordViewModel.class);
        map.put(QuareDorViewModelApi.class, () -> QuareDorViewModel.class);
        return map;
    }

    /** The factory that creates each view model class with its objects. */
    public MapViewModelFactory updateActivityInjectorMap() {
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new LinkedHashMap<>();
        creators.put(LaunchViewModel.class, () -> new LaunchViewModel(
                userSessionManagerProvider.get(),
                appDataStoreHolder.get(),
                configRepoProvider.get(),
                new MeetingAutoLoginRepo(service(AutoLoginService.class)),
                service(RegistrationApi.class),
                appDataStoreHolder.get()));
        creators.put(ConfigErrorActivityViewModel.class, () -> new ConfigErrorActivityViewModel(
                userSessionManagerProvider.get(), configRepoProvider.get(), appDataStoreHolder.get(), appDataStoreHolder.get()));
        creators.put(LoginViewModel.class, () -> new LoginViewModel(
                new AuthRepository(() -> service(RegParticipantApi.class), () -> service(LoginApi.class), configRepoProvider.get()),
                appDataStoreHolder.get(),
                userSessionManagerProvider.get(),
                appDataStoreHolder.get()));
        creators.put(RecoverPasswordViewModel.class, () -> new RecoverPasswordViewModel(
                appDataStoreHolder.get(), new RecoverPasswordRepoImpl(service(LoginApi.class)), appDataStoreHolder.get()));
        creators.put(QuareDorViewModel.class, () -> new QuareDorViewModel(appDataStoreHolder.get()));
        return new MapViewModelFactory(creators);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public SubcomponentFactory build() {
                return new SubcomponentFactory(AppComponent.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(android.app.Service service) {
                return this;
            }

            @Override
            public FirebaseMessagingInjector build() {
                return new FirebaseMessagingInjector(AppComponent.this);
            }
        };
    }

    /** Each session key with the scope it is cleared with. */
    private Map<SessionKey, Provider<AppDataStoreKey>> sessionKeys() {
        Map<SessionKey, Provider<AppDataStoreKey>> keys = new LinkedHashMap<>();
        for (SessionKey key : SessionKey.values()) {
            AppDataStoreKey storeKey = new AppDataStoreKey.AppDataStoreKeyImpl(key, key.getScope());
            keys.put(key, () -> storeKey);
        }
        return keys;
    }

    /** The theme of each event theme; the registration's theme picks one. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map themes() {
        Map<AppTheme, Provider<Theme>> themes = new LinkedHashMap<>();
        themes.put(AppTheme.BLUE, BlueThemeProvider::new);
        themes.put(AppTheme.GREEN, GreenThemeProvider::new);
        themes.put(AppTheme.BLACK, BlackThemeProvider::new);
        return themes;
    }

    /** What is told when the user session ends: each network cache forgets the session's answers. */
    private Set<Loader> sessionListeners() {
        Set<Loader> listeners = new LinkedHashSet<>();
        listeners.add(eTagInterceptorProvider.get());
        listeners.add(rateLimitInterceptorProvider.get());
        return listeners;
    }

    /**
     * Clears the session store: the release-environment user is marked when opened and unmarked
     * when closed, and a reset removes the signed-in user's keys.
     */
    private ActionListener dataStoreCleaner() {
        SessionManager store = appDataStoreHolder.get();
        return new ActionListener() {
            @Override
            public void onOpened() {
                store.setOnline(true);
            }

            @Override
            public void onClosed() {
                store.setOnline(false);
            }

            @Override
            public void onReset() {
                store.pause();
            }
        };
    }

    /**
     * Builds a factory of one of the screens' view models by its index; an index no screen has
     * fails, as in a generated component.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;
        private final int id;

        public SwitchingProvider(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (id) {
                case 0:
                    return (T) new NotesPresenterFactory(this);
                case 1:
                    return (T) new ChatRoomFactory(this);
                case 2:
                    return (T) new ChatInputFactoryCreatorImpl();
                case 3:
                    return (T) new AddOrEditProductCreatorImpl(this);
                case 4:
                    return (T) new OrganizationDataFactory(this);
                case 5:
                    return (T) new ChatPresenterFactory(this);
                case 6:
                    return (T) new ScheduleFactory(this);
                case 7:
                    return (T) new AgendaUseCaseFactory(this);
                case 8:
                    return (T) new NotificationUseCaseFactory(this);
                case 9:
                    return (T) new SettingsFactory(this);
                case 10:
                    return (T) new ReminderFactory(this);
                case 11:
                    return (T) new ScheduleFactory2(this);
                case 12:
                    return (T) new AttendeeFactory(this);
                case 13:
                    return (T) new ContactFactory(this);
                case 14:
                    return (T) new ReviewFactory(this);
                case 15:
                    return (T) new NordaRixFactory(this);
                case 16:
                    return (T) new MapPresenterFactory(this);
                case 17:
                    return (T) new ChatsPresenterFactory(this);
                case 18:
                    return (T) new EventPresenterFactory(this);
                case 19:
                    return (T) new AttendeesPresenterFactory(this);
                case 20:
                    return (T) new InvitePresenterFactory(this);
                case 21:
                    return (T) new ChatListFactory(this);
                case 22:
                    return (T) new ContactPresenterFactory(this);
                case 23:
                    return (T) new SchedulePresenterFactory(this);
                case 24:
                    return (T) new ProfileFactory(this);
                case 25:
                    return (T) new ListPresenterFactory(this);
                case 26:
                    return (T) new MeetingPresenterFactory(this);
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
