/*
 * Wires the app's objects as javax.inject providers. The constructor sets the central singletons
 * (session store, Moshi, HTTP client, Retrofit service locator, config repo, session manager) as
 * DoubleCheck providers whose lambdas run only on the first get(). Because of that they can refer
 * to each other, as the store and Moshi do, with no fixed build order. Fields without DoubleCheck,
 * and most helper methods, build a new object on each call over those singletons. View models come
 * from two maps that must agree: one turns a requested type into a class, the other builds that
 * class.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.adapters.AppNavigator;
import app.adapters.ArgsFragmentFactory;
import app.adapters.PlatformConstantAdapterFactory;
import app.autologin.AutoLoginService;
import app.autologin.MeetingAutoLoginRepo;
import app.callback.AppStateCallback;
import app.content.ContentSource;
import app.content.Loader;
import app.datastore.AppDataStoreKey;
import app.event.model.AppTheme;
import app.flavour.FlavourDataProviderType;
import app.launch.LaunchViewModel;
import app.launch.LaunchServiceFactory;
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
import login.flow.LazyActivityProvider;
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
import acceptreject.AcceptRejectListViewModel;
import acceptreject.AcceptRejectRepo;
import acceptreject.AcceptRejectView;
import acceptreject2.CalvelorDetailViewModel;
import activitylisting.api.ActivityListingService;
import agenda.data.TalteTixDbService;
import agenda.sort.DateFilterOption;
import agenda.sort.FilterOptionFactory;
import agenda.sort.RepresentativeFilterOption;
import agenda2.AgendaDatabase;
import app.acceptreject.ActivityApiService;
import app.acceptreject.ScopedProvider;
import app.account.AccountProvider;
import app.account.ScheduleApi;
import app.adapters.DefaultAppNavigator;
import app.addtoschedule.ui.AddToScheduleApi;
import app.allevents.AllEventsViewModel;
import app.allevents.AllEventsViewModelContract;
import app.availability.EditAvailabilityViewModelHelperApi;
import app.availability.EditOrgAvailabilityViewModelHelper;
import app.braravel.MelveZaRepo;
import app.builder.NotificationTypeBuilder;
import app.chat.attendees.ActiveChatMapper;
import app.chat.attendees.ChatTabHelper;
import app.chat.attendees.ReceivedInviteMapper;
import app.chat.attendees.SentInviteMapper;
import app.dashboard.cards.FeaturedSpeakersCard;
import app.dashboard.cards.TalteTixCard;
import app.datastore.EventDataStoreKey;
import app.displaynote.DisplayNoteRepo;
import app.displaynote.DisplayNoteViewModel;
import app.event.SavedListNavigatorImpl;
import app.event.cache.EncryptedEventStoreProvider;
import app.event.cache.EventSettingsKey;
import app.event.cache.EventSettingsRegistry;
import app.events.store.EventRequestFactory;
import app.exhibitor.DataProvider;
import app.exhibitor.ExhibitorScheduleApi;
import app.feedback.api.FeedbackRepo;
import app.fragment.factory.ScreenRegistry;
import app.melnero.BookmarkApi;
import app.melnero.FavouriteAndNoteRepo;
import app.melnero.NoteApiService;
import app.melveza.MelveZaContract;
import app.melveza.MelveZaViewModel;
import app.myinfo.MyInfoRepo;
import app.navigation.AppActions;
import app.notification2.NotificationRepo;
import app.notify.MessagingServiceProvider;
import app.notify.NotificationBuilder;
import app.offline.content.OfflineContentStore;
import app.participant.mode.AttendedCountMode;
import app.participant.mode.CancelledCountMode;
import app.participant.mode.NotifyActivityMode;
import app.participant.mode.ParticipantMode;
import app.participant.mode.ReadOnlyMode;
import app.participants.filter.AttendedFilterStrategy;
import app.participants.filter.CheckedInFilterStrategy;
import app.participants.filter.NotifiedListStrategy;
import app.participants.filter.ParticipantFilterStrategy;
import app.participants.filter.ScheduledFilterStrategy;
import app.profile.display.ProfileDisplayApi;
import app.profile.forms.EditProfileApi;
import app.provider2.LazyProvider;
import qrscanner.ParticipantApiService;
import app.reimbursement.ReimbursementHostRepo;
import app.reimbursement.ReimbursementService;
import app.schedule2.AgendaItemBuilder;
import app.schedule2.ScheduleCellViewModel;
import app.sellano.SellaNoSelectionService;
import app.ui.LocaleDateFormatter;
import app.ui.NavigationTarget;
import app.ui.SharedElementConfig;
import availability.EditParticipantAvailabilityHelper;
import com.norrovan.feature.main.HomeNavigation;
import com.norrovan.feature.main.HomeNavigationController;
import com.norrovan.feedback.ui.host.FeedbackHostViewModel;
import com.norrovan.navigation.NotificationType;
import contactlist.NoteRouter;
import contacts.repository.ContactListRepository;
import dashboard.DashboardHostViewModel;
import dashboard.DashboardViewModel;
import dashboard.ProgramTimelineView;
import dashboard.ProgramTimelineViewModel;
import dashboard2.DashboardRepo;
import deeplink.AcceptDeepLinkRule;
import deeplink.DeepLinkDispatcher;
import deeplink.DeepLinkHandler;
import deeplink.DeepLinkRule;
import deeplink.DeepLinkRules;
import deeplink.FallbackRule;
import deeplink.FeedbackRule;
import deeplink.LoginRule;
import deeplink.ParticipationInviteRule;
import deeplink.ProfileCompletionRule;
import deeplink.SelectionRule;
import java.util.Arrays;
import myinfo.ui.form.MyInfoDynamicFormViewModel;
import notification.builders.ChannelNotificationBuilder;
import notification.builders.ContentNotificationBuilder;
import notification.builders.EventNotificationBuilder;
import notification.builders.NotificationBuilderRouter;
import notification.builders.ParsedNotificationBuilder;
import notificationdetails.ui.NotificationDetailsContract;
import notificationdetails.ui.NotificationDetailsViewModel;
import participation.status.ParticipationStatusResolver;
import participation.status.ParticipationStatusSource;
import profile.editmeeting.EditOrgProfileViewModelHelper;
import profile.editmeeting.EditParticipantProfileViewModelHelper;
import profile.editmeeting.ProfileHelper;
import qrscanner.ParticipantApiService;
import reimbursement.ReimbursementView;
import reimbursement.ReimbursementViewModel;
import reimbursement.host.ReimbursementHostView;
import reimbursement.host.ReimbursementHostViewModel;
import com.jakewharton.rxrelay3.PublishRelay;
import selections.api.DorneMex;
import timezone.TimeZoneUpdateViewModel;
import timezone.TimeZoneUpdateViewModelContract;
import app.form.FormElementAdapterFactory;
import app.form.FormElementFactory;
import app.profile.forms.ShowDecisionEvaluator;
import app.provider.ValueProvider;
import app.selection2.SelectionFilterCriteriaAdapterFactory;
import app.selection2.SelectionJsonAdapterFactory;
import com.norrovan.acceptreject.data.AcceptRejectProgramConfigurationJsonAdapter;
import com.norrovan.acceptreject.network.AcceptRejectMeetingProgramParticipationJsonAdapter;
import com.norrovan.acceptreject.network.AcceptRejectProgramAgendaJsonAdapter;
import com.norrovan.ap.data.ActivityResponseForSelectionJsonAdapter;
import com.norrovan.ap.nortavia.adapter.DietaryRequirementsJsonAdapter;
import com.norrovan.ap.nortavia.data.QrScannerJsonAdapter;
import com.norrovan.base.moshiadapters.AgendaItemResponseAdapter;
import com.norrovan.core.classes.LocalDateTimeAdapter;
import com.norrovan.dashboard.data.ChatConfigJsonAdapter;
import com.norrovan.dashboard.data.ProductProfileJsonAdapter;
import com.norrovan.di.NumberJsonFactory;
import com.norrovan.feedback.data.adapter.FeedbackFormJsonAdapter;
import com.norrovan.feedback.data.adapter.FeedbackProgramAgendaJsonAdapter;
import com.norrovan.formbuilder.ShowDecisionJsonAdapter;
import com.norrovan.formbuilder.ValidationDecisionJsonAdapter;
import com.norrovan.meeting.ProgramConfigurationJsonAdapter;
import com.norrovan.meeting.classes.moshiadapter.DefaultCalvelorProgramParticipationJsonAdapter;
import com.norrovan.meeting.classes.moshiadapter.MeetingProgramParticipationJsonAdapter;
import com.norrovan.meetings.data.adapter.ScheduleCalvelorProgramParticipationJsonAdapter;
import com.norrovan.meetings.data.adapter.ScheduleDetailProgramConfigurationJsonAdapter;
import com.norrovan.meetings.data.adapter.ScheduleMeetingProgramParticipationJsonAdapter;
import com.norrovan.meetings.data.adapter.ScheduleProgramAgendaJsonAdapter;
import com.norrovan.profile.display.data.DefaultDisplayProfileNodeJsonAdapter;
import com.norrovan.profile.display.data.DisplayProfileNodeTypeJsonAdapter;
import com.norrovan.selections.data.PradarshanOptInUpdateRequestJsonAdapter;
import com.norrovan.selections.data.PradarshanSelectionUpdateRequestJsonAdapter;
import com.norrovan.selections.data.SelectionRecipientCountsJsonAdapter;
import com.norrovan.selections.data.SelectionRecipientListResponseJsonAdapter;
import com.norrovan.selections.network.SelectionRecipientOrganizationProfileJsonAdapter;
import dashboard2.DashboardProgramResponseAdapterFactory;
import java.util.List;

/**
 * The application component: the process-wide object graph. Each provider builds its object on
 * first use and keeps it (DoubleCheck), so the whole app shares one session store, one HTTP client
 * and one of each service. The retained, activity and fragment components below it read their
 * objects from here.
 */
public final class AppComponent extends BaseComponent {
    /**
     * Set once by the constructor. Every lambda here that needs a Context reads it when it first
     * runs.
     */
    public Application application;

    /**
     * DoubleCheck keeps the first FlavourDataProviderType it builds. flavourDataProviderType()
     * returns that same object to the header and base URL interceptors and to the Retrofit base
     * URL.
     */
    private final Provider<FlavourDataProviderType> flavourProvider = DoubleCheck.provider(FlavourDataProviderType::new);

    /**
     * Assigned in the constructor, after appDataStoreHolder. moshi() reads it, so moshi() must not
     * run before the constructor body has assigned it. Field initializers therefore refer to Moshi
     * only through lambdas or this::moshi.
     */
    private final Provider<Moshi> moshiProvider;

    /** The session store; it is also the ui copies, platform constants and static data of the app. */
    public Provider<SessionStore> appDataStoreHolder;

    /**
     * Built on the first get() and kept: every caller shares one AppNavigator.
     */
    public final Provider<ScreenRouter> configProvider = DoubleCheck.provider(AppNavigator::new);

    /**
     * One detector for the app, built from the application on first use.
     */
    public final Provider<NetworkChangeDetector> networkChangeDetectorProvider;

    public final Provider<ModeMapper> remoteConfig = DoubleCheck.provider(ArgsFragmentFactory::new);

    /**
     * One BuildConfigProvider for the app. The theme resolver reads it as its device info.
     */
    public final Provider<ContentSource> deviceInfoProvider;

    /**
     * One ThemeProviderResolver for the app, built from the themes() map, the store and the build
     * info.
     */
    public final Provider<ThemeProvider> uiDependencyProvider;

    /**
     * Kept as a singleton because the same instance goes into the HTTP client and into
     * sessionListeners(). Work done on it through the session listeners therefore reaches the
     * interceptor that requests pass through.
     */
    private final Provider<ETagInterceptor> eTagInterceptorProvider = DoubleCheck.provider(ETagInterceptor::new);

    /**
     * Shared in the same way as the ETag interceptor: one instance sits in both the client and the
     * session listeners.
     */
    private final Provider<RateLimitInterceptor> rateLimitInterceptorProvider = DoubleCheck.provider(RateLimitInterceptor::new);

    /**
     * Private, so other code reaches the client only through the Retrofit services that
     * serviceLocatorProvider creates.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    /** Creates the Retrofit services of the API interfaces. */
    public final Provider<ServiceLocator> serviceLocatorProvider;

    /**
     * One ConfigRepo for the app. Launch, config error and login view models all get this
     * instance.
     */
    public final Provider<ConfigRepo> configRepoProvider;

    /**
     * A SessionManagerProvider built from the application alone. It is a different object from
     * userSessionManagerHolder's UserSessionManager. The launch, config error, login and
     * more-actions view models get this one.
     */
    public final Provider<UserSessionManagerProvider> userSessionManagerProvider;

    /**
     * The full UserSessionManager. inject(App) hands it to the App, and the HTTP client's
     * AuthInterceptor reaches it through this field when it has to log out.
     */
    public Provider<UserSessionManager> userSessionManagerHolder;

    /** The screen actions: each posts its screen on the ScreenRegistry relay that MainActivity shows. */
    public final Provider<AppActions> dispatcherProvider = DoubleCheck.provider(() -> new DefaultAppNavigator(this.appDataStoreHolder.get()));

    /** The relay of pushed screens, which the screens' view models use as their main route relay. */
    public final Provider<PublishRelay<SharedElementConfig>> billingProvider = ScreenRegistry.INSTANCE::getMainScreens;

    /** The relay of presented (slide-up) screens. */
    public final Provider<PublishRelay<SharedElementConfig>> billingCacheProvider = ScreenRegistry.INSTANCE::getDialogScreens;

    /** Moshi, under the name the screens' factories read it. */
    public final Provider<Moshi> configDispatcherProvider = this::moshi;

    /** Each event's own settings store. */
    public final Provider<EventRequestFactory> dataSourceProvider = DoubleCheck.provider(() -> new EventSettingsRegistry(
            new EncryptedPreferenceProvider(this.application, sessionKeys()),
            new EncryptedEventStoreProvider(this.application, eventKeys()),
            this::moshi));

    /** The agenda database of the events the user takes part in. */
    public final Provider<AgendaDatabase> agendaDatabaseProvider = DoubleCheck.provider(() -> AgendaDatabase.Companion.create(this.application, moshi()));

    /* The services of the screens' repositories; each looks its Retrofit service up on the IO dispatcher. */
    public final Provider<SuspendProvider<EditProfileApi>> participantSetProvider = () -> new app.profile.forms.ServiceProvider(serviceLocator());

    /**
     * Unlike the DoubleCheck fields, these providers keep nothing: each get() builds a new wrapper
     * around the one service locator.
     */
    public final Provider<SuspendProvider<SellaNoSelectionService>> sellaNoServiceProvider = () -> new app.sellano.ServiceProvider(serviceLocator());

    /**
     * service() returns a SuspendProvider that looks ActivityListingService up in the locator each
     * time it is asked.
     */
    public final Provider<SuspendProvider<ActivityListingService>> activityListingServiceProvider = () -> service(ActivityListingService.class);

    public final Provider<SuspendProvider<ActivityApiService>> activityApiServiceProvider = () -> new ScopedProvider(serviceLocator());

    public final Provider<SuspendProvider<AddToScheduleApi>> addToScheduleApiProvider = () -> new app.addtoschedule.ui.ServiceHolder(serviceLocator());

    public final Provider<SuspendProvider<app.chat.channels.AttendeeApi>> attendeeApiProvider = () -> service(app.chat.channels.AttendeeApi.class);

    public final Provider<SuspendProvider<ExhibitorScheduleApi>> exhibitorScheduleApiProvider = () -> new DataProvider(serviceLocator());

    /**
     * Resolves ParticipantApiService through service(), the same way participantApiServiceProvider
     * does.
     */
    public final Provider<SuspendProvider<ParticipantApiService>> qrScannerServiceProvider = () -> service(ParticipantApiService.class);

    public final Provider<SuspendProvider<ProfileDisplayApi>> profileDisplayApiProvider = () -> new app.profile.display.ServiceProvider(serviceLocator());

    public final Provider<SuspendProvider<ParticipantApiService>> participantApiServiceProvider = () -> service(ParticipantApiService.class);

    /**
     * Each get() builds a new wrapper over the locator. The share-selection and saved-list
     * repositories each get one.
     */
    public final Provider<SuspendProvider<DorneMex>> locationRepository = () -> new dornemex.LazyServiceProvider(serviceLocator());

    /**
     * Each get() builds a new AccountProvider. ScheduleRepo in the schedule details view model is
     * built over it.
     */
    public final Provider<SuspendProvider<ScheduleApi>> activityRepository = () -> new AccountProvider(serviceLocator());

    /* The cell builders of the schedule list, by schedule kind (ListPresenterFactory). */
    public final Provider<AgendaItemBuilder> activityStatsProvider = ScheduleCellViewModel.ScheduleActivityCellViewModel.ActivityCellViewModelFactory::new;

    /**
     * As with activityStatsProvider, each of these constructor references builds a new cell
     * builder on every get().
     */
    public final Provider<AgendaItemBuilder> meetingIndividualStatsProvider = ScheduleCellViewModel.ScheduleMeetingIndividualCellViewModel.MeetingIndividualCellViewModelFactory::new;

    public final Provider<AgendaItemBuilder> meetingOrganizationStatsProvider = ScheduleCellViewModel.ScheduleMeetingOrganizationCellViewModel.MeetingOrganizationCellViewModelFactory::new;

    public final Provider<AgendaItemBuilder> orgAdminStatsProvider = ScheduleCellViewModel.ScheduleOrgAdminCellViewModel.OrgAdminCellViewModelFactory::new;

    public final Provider<AgendaItemBuilder> calvelorStatsProvider = ScheduleCellViewModel.ScheduleCalvelorCellViewModel.CalvelorCellViewModelFactory::new;

    /* The schedule list's filter options, by filter type. */
    public final Provider<FilterOptionFactory> platformConstantProvider = DateFilterOption.Factory::new;

    /**
     * Builds a new RepresentativeFilterOption.Factory on each get(). The date option above does
     * the same.
     */
    public final Provider<FilterOptionFactory> sortByMeetingRepsProvider = RepresentativeFilterOption.Factory::new;

    /* The chat list's tabs. */
    public final Provider<ChatTabHelper> activeChatsProvider = () -> ActiveChatMapper.INSTANCE;

    /**
     * Returns the one INSTANCE object each time; nothing is built.
     */
    public final Provider<ChatTabHelper> receivedInvitationsProvider = () -> ReceivedInviteMapper.INSTANCE;

    public final Provider<ChatTabHelper> sentInvitationsProvider = () -> SentInviteMapper.INSTANCE;

    /* The availability and meeting-profile helpers, by profile owner: a participant or an organization. */
    public final Provider<EditAvailabilityViewModelHelperApi> availabilityFormProvider = () -> EditParticipantAvailabilityHelper.INSTANCE;

    /**
     * The organization's availability helper; the field above gives the participant's. Both return
     * shared INSTANCE objects.
     */
    public final Provider<EditAvailabilityViewModelHelperApi> availabilityViewProvider = () -> EditOrgAvailabilityViewModelHelper.INSTANCE;

    /**
     * The participant's meeting-profile helper. The next field gives the organization's.
     */
    public final Provider<ProfileHelper> meetingFormProvider = () -> EditParticipantProfileViewModelHelper.INSTANCE;

    public final Provider<ProfileHelper> meetingViewProvider = () -> EditOrgProfileViewModelHelper.INSTANCE;

    /* The participant list's modes and their summaries, by list mode. */
    public final Provider<ParticipantMode> exploreParticipantsSectionsProvider = () -> ReadOnlyMode.INSTANCE;

    public final Provider<ParticipantMode> manageAttendeesSectionsProvider = () -> CancelledCountMode.INSTANCE;

    public final Provider<ParticipantMode> markAttendanceSectionsProvider = () -> AttendedCountMode.INSTANCE;

    public final Provider<ParticipantMode> notifySectionsProvider = () -> NotifyActivityMode.INSTANCE;

    /**
     * Each list mode has a pair: a ParticipantMode from a *SectionsProvider field and a
     * ParticipantFilterStrategy from the *ItemsProvider field with the same prefix. For example,
     * manageAttendees pairs CancelledCountMode with ScheduledFilterStrategy.
     */
    public final Provider<ParticipantFilterStrategy> exploreParticipantsItemsProvider = () -> AttendedFilterStrategy.INSTANCE;

    public final Provider<ParticipantFilterStrategy> manageAttendeesItemsProvider = () -> ScheduledFilterStrategy.INSTANCE;

    public final Provider<ParticipantFilterStrategy> markAttendanceItemsProvider = () -> CheckedInFilterStrategy.INSTANCE;

    public final Provider<ParticipantFilterStrategy> notifyItemsProvider = () -> NotifiedListStrategy.INSTANCE;

    /** The recipient cells of each selection kind (matchmaking recipient list). */
    public final Provider<valdarel.SelectionCellDisplayConfigFactory> optInInboundProvider = () -> valdarel.InboundSelectionCellStrategy.INSTANCE;
    /**
     * Outbound opt-in recipients use their own cell strategy, separate from inbound ones. All
     * three strategies are shared INSTANCE objects.
     */
    public final Provider<valdarel.SelectionCellDisplayConfigFactory> optInOutboundProvider = () -> valdarel.OutboundOptInCellStrategy.INSTANCE;
    public final Provider<valdarel.SelectionCellDisplayConfigFactory> requestProvider = () -> valdarel.OutboundRequestCellStrategy.INSTANCE;

    /** The detail texts and actions of each selection kind. */
    public final Provider<app.selection.action.SelectionDetailActions> inboundSearchProvider = () -> app.selection.action.OptInInboundDetailAndActionHelper.INSTANCE;
    /**
     * Outbound selections and requests each have their own detail helper, again a shared INSTANCE.
     */
    public final Provider<app.selection.action.SelectionDetailActions> outboundSearchProvider = () -> app.selection.action.OutboundSelectionHelper.INSTANCE;
    public final Provider<app.selection.action.SelectionDetailActions> requestSearchProvider = () -> app.selection.action.RequestSelectionHelper.INSTANCE;

    /* Push notifications: how each type is posted, and the processor and token observer of the messaging service. */
    public final Provider<NotificationBuilder> notificationProcessorProvider = DoubleCheck.provider(() -> new NotificationBuilder(notificationTypeBuilders(), this.application, moshi()));

    /**
     * No DoubleCheck here, so each get() builds a new DeviceTokenObserver. The one inside
     * UserSessionManager is yet another, separate instance.
     */
    public final Provider<DeviceTokenObserver> deviceTokenObserver = () -> new DeviceTokenObserver(this.appDataStoreHolder.get(), new MessagingServiceProvider(serviceLocator()), this.application);

    /* The factories of the screens' view models, by factory class in ActivityInjector.createViewModelMap. */
    public final Provider<Object> acceptRejectFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));

    /**
     * The index picks one case of SwitchingProvider.get. DoubleCheck keeps the factory it first
     * returns, so each factory is built once and shared. A new factory needs a new case there and
     * a field here with that index.
     */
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

    /**
     * Index 26 is the last case that SwitchingProvider.get handles. A field with a higher index
     * would throw AssertionError on its first get().
     */
    public final Provider<Object> chatViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 26));

    /**
     * Only stores lambdas; nothing is built until some provider's get() runs. The order of the
     * assignments below matters only in that each field must be assigned before anything calls its
     * get().
     */
    public AppComponent(Application application) {
        this.application = application;
        // The store takes Moshi as a DoubleCheck.lazy, and Moshi's adapter factories take the
        // store as appDataStoreHolder::get. Neither is fetched at construction, so the two can
        // depend on each other without one being built first.
        appDataStoreHolder = DoubleCheck.provider(() -> new SessionStore(
                new EncryptedPreferenceProvider(application, sessionKeys()), DoubleCheck.lazy(this::moshi)));
        // The factories added here come before the adapters from jsonAdapters(). Moshi asks its
        // factories in the order they were added, so for a type that both can handle, a factory
        // here wins.
        moshiProvider = DoubleCheck.provider(() -> {
            Moshi.Builder builder = new Moshi.Builder()
                    .add(new PlatformConstantAdapterFactory(appDataStoreHolder::get))
                    .add(new NullValueMapAdapterFactory())
                    .add(new NumberJsonFactory())
                    .add(new DashboardProgramResponseAdapterFactory())
                    .add(new SelectionJsonAdapterFactory())
                    .add(new SelectionFilterCriteriaAdapterFactory())
                    .add(new FormElementAdapterFactory(
                            FormElementFactory.Companion.builders(),
                            FormElementFactory.Companion.optionBuilders(appDataStoreHolder::get),
                            new ShowDecisionEvaluator(),
                            appDataStoreHolder::get,
                            appDataStoreHolder::get));
            // getValue2() yields the adapter object each ValueProvider holds. The adapters are
            // added one after another, in list order.
            for (ValueProvider adapter : jsonAdapters()) {
                builder.add(adapter.getValue2());
            }
            return builder.build();
        });
        networkChangeDetectorProvider = DoubleCheck.provider(() -> new NetworkChangeDetector(application));
        deviceInfoProvider = DoubleCheck.provider(() -> new BuildConfigProvider(application));
        // The themes map, the store and the build info are fetched only when the resolver is first
        // requested, not at construction.
        uiDependencyProvider = DoubleCheck.provider(() -> new ThemeProviderResolver(themes(), appDataStoreHolder.get(), deviceInfoProvider.get()));
        // OkHttp runs application interceptors in the order they are added: app headers, auth,
        // base URL, server time, rate limit, then ETag. Responses pass back through them in
        // reverse. AuthInterceptor's logout callback resolves userSessionManagerHolder only when
        // it runs, because UserSessionManager needs services built on this very client.
        okHttpClientProvider = DoubleCheck.provider(() -> new OkHttpClient.Builder()
                .addInterceptor(new AppHeaderInterceptor(appDataStoreHolder.get(), flavourDataProviderType()))
                .addInterceptor(new AuthInterceptor(appDataStoreHolder.get(), () -> userSessionManagerHolder.get().logout(false, true, null)))
                .addInterceptor(new BaseUrlInterceptor(appDataStoreHolder.get(), flavourDataProviderType()))
                .addInterceptor(new ServerTimeInterceptor(appDataStoreHolder.get()))
                .addInterceptor(rateLimitInterceptorProvider.get())
                .addInterceptor(eTagInterceptorProvider.get())
                .build());
        // Retrofit needs a base URL at build time, and it comes from the flavour's
        // placeholderUrl(). Converter factories are tried in the order added, so the multipart and
        // response-body converters get first pick, before Moshi's, which accepts any type.
        serviceLocatorProvider = DoubleCheck.provider(() -> new ApiServiceFactory(new Retrofit.Builder()
                .baseUrl(flavourDataProviderType().placeholderUrl())
                .callFactory(new RequestCallFactory(okHttpClientProvider.get()))
                .addConverterFactory(new MultipartConverterFactory())
                .addConverterFactory(new ResponseBodyConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create(moshi()))
                .addCallAdapterFactory(new ResultCallAdapterFactory())
                .build()));
        // The one store object fills two constructor slots, as in many places below: it stands for
        // several interfaces at once.
        configRepoProvider = DoubleCheck.provider(() -> new ConfigRepo(
                appDataStoreHolder.get(), appDataStoreHolder.get(), new LazyServiceProvider(serviceLocatorProvider.get())));
        // Built from the application only; this is not the UserSessionManager below.
        userSessionManagerProvider = DoubleCheck.provider(() -> new SessionManagerProvider(application));
        // Built with its own DeviceTokenObserver and an empty set of Clearable database cleaners.
        // sessionListeners() runs when this manager is first built, so it picks up the singleton
        // interceptors at that point. LogoutApi and RegParticipantApi are looked up lazily through
        // service().
        userSessionManagerHolder = DoubleCheck.provider(() -> new UserSessionManager(
                application,
                appDataStoreHolder.get(),
                dataStoreCleaner(),
                new DatabaseCleanersHolder(Collections.<Clearable>emptySet()),
                new DeviceTokenObserver(appDataStoreHolder.get(), new MessagingServiceProvider(serviceLocator()), application),
                new UserdataProcessLifecycleObserver(service(RegParticipantApi.class), configRepoProvider.get(), appDataStoreHolder.get()),
                new PostLoginTasksExecutor(appDataStoreHolder.get(), application),
                service(LogoutApi.class),
                sessionListeners()));
    }

    /**
     * Returns the single flavour object that flavourProvider keeps.
     */
    public FlavourDataProviderType flavourDataProviderType() {
        return flavourProvider.get();
    }

    /**
     * Every Moshi user in this class goes through here or through moshiProvider, so all share one
     * Moshi instance with the same adapters.
     */
    public Moshi moshi() {
        return moshiProvider.get();
    }

    /**
     * The first call builds Retrofit and, with it, the HTTP client.
     */
    public ServiceLocator serviceLocator() {
        return serviceLocatorProvider.get();
    }

    /**
     * A new formatter on each call, built over the shared store.
     */
    public LocaleDateFormatter localeDateFormatter() {
        return new LocaleDateFormatter(appDataStoreHolder.get());
    }

    /**
     * Just calls localeDateFormatter(), so each call still gives a new formatter.
     */
    public LocaleDateFormatter createDateFormatter() {
        return localeDateFormatter();
    }

    /** The date formatter the activity listing and add-to-schedule screens format with. */
    public LocaleDateFormatter createScreenHelper() {
        // Also calls localeDateFormatter(); the result is not cached.
        return localeDateFormatter();
    }

    public FavouriteAndNoteRepo favouriteAndNoteRepo() {
        // A new repo on each call. BookmarkApi and NoteApiService are looked up only when the repo
        // asks for them.
        return new FavouriteAndNoteRepo(appDataStoreHolder.get(), service(BookmarkApi.class), service(NoteApiService.class));
    }

    public FavouriteAndNoteRepo createFavouriteAndNoteRepo() {
        // Calls favouriteAndNoteRepo(), so each call gives a new repo.
        return favouriteAndNoteRepo();
    }

    public static FavouriteAndNoteRepo createFavouriteAndNoteRepo(AppComponent component) {
        // Static form of the method above, for the given component.
        return component.favouriteAndNoteRepo();
    }

    public static DisplayNoteRepo displayNoteRepo(AppComponent component) {
        // A new repo on each call, over the shared store and a new ServiceFactory on the locator.
        return new DisplayNoteRepo(component.appDataStoreHolder.get(), new app.displaynote.ServiceFactory(component.serviceLocator()));
    }

    public static DisplayNoteRepo createDisplayNoteRepo(AppComponent component) {
        // Calls displayNoteRepo, so each call gives a new repo.
        return displayNoteRepo(component);
    }

    /** The display notes the activity listing shows. */
    public static DisplayNoteRepo createListingMapper(AppComponent component) {
        // Builds the same kind of new DisplayNoteRepo as displayNoteRepo.
        return displayNoteRepo(component);
    }

    public static SavedListNavigatorImpl savedListNavigator(AppComponent component) {
        // A navigator over the main and dialog relays, read from ScreenRegistry at the moment of
        // the call.
        return new SavedListNavigatorImpl(component.billingProvider.get(), component.billingCacheProvider.get());
    }

    public static SavedListNavigatorImpl createSavedListNavigator(AppComponent component) {
        return savedListNavigator(component);
    }

    public ContactListRepository createContactListRepository() {
        // A new repository on each call, over a new LazyProvider on the locator.
        return new ContactListRepository(new LazyProvider(serviceLocator()));
    }

    public static ContactListRepository createContactListRepository(AppComponent component) {
        return component.createContactListRepository();
    }

    /** The contacts the contact detail screen reads and changes. */
    public static ContactListRepository createContactDetailModule(AppComponent component) {
        // The same new ContactListRepository that createContactListRepository gives.
        return component.createContactListRepository();
    }

    /** The notes router the all-contacts list opens notes through. */
    public static NoteRouter createContactModule(AppComponent component) {
        // Calls createNoteRouter, so each call gives a new router.
        return createNoteRouter(component);
    }

    public static NoteRouter createNoteRouter(AppComponent component) {
        // Takes the same two relays as savedListNavigator.
        return new NoteRouter(component.billingProvider.get(), component.billingCacheProvider.get());
    }

    /** The reimbursement claims and payment details of the user. */
    public static ReimbursementHostRepo createGeoLocationService(AppComponent component) {
        // Each call builds a new repo, passing the store twice and looking ReimbursementService up
        // lazily. The reimbursement, reimbursement host and receipt upload view models each get
        // their own.
        return new ReimbursementHostRepo(component.service(ReimbursementService.class), component.appDataStoreHolder.get(), component.appDataStoreHolder.get());
    }

    public DashboardRepo dashboardRepo() {
        // A new repo on each call. The dashboard host and program timeline view models each get a
        // separate one.
        return new DashboardRepo(appDataStoreHolder.get(), new dashboard2.LazyServiceProvider(serviceLocator()));
    }

    public TalteTixDbService talteTixDbService() {
        // A new service on each call, over the single agenda database. db::getDriver defers
        // reading the driver until the service asks for it.
        AgendaDatabase db = agendaDatabaseProvider.get();
        return new TalteTixDbService(db.getAgendaQueries(), db.getBookmarkQueries(), db.getNoteQueries(), db::getDriver);
    }

    /** The chat service, one for the app: its connection handler and the service share one channel collection. */
    private final Provider<app.chat.channels.SendBirdChatService> chatServiceProvider = DoubleCheck.provider(() -> {
        // A single channel collection, given to both the connection handler and the service, so
        // both work on the same channels.
        app.chat.channels.SendbirdChannelCollection channels = new app.chat.channels.SendbirdChannelCollection(moshi());
        // This cast cannot fail on a non-null store: jsonAdapters() assigns
        // appDataStoreHolder::get to a Provider<SessionManager>, which compiles only if
        // SessionStore is a SessionManager.
        SessionManager session = (SessionManager) appDataStoreHolder.get();
        // A ChatInitializer that returns Unit directly, so it finishes without ever suspending.
        app.chat.channels.ChatInitializer noFurtherStep = continuation -> kotlin.Unit.INSTANCE;
        // Builds a ChatUserPlatformApi of its own. The one in sessionListeners() is a separate
        // object.
        return new app.chat.channels.SendBirdChatService(
            new app.chat.channels.SendbirdConnectionHandler(application, channels, session), noFurtherStep,
            new app.chat.channels.ChatUserPlatformApi(session, service(app.chat.channels.ChatUserApi.class), moshi()),
            channels, moshi(), (staticdata.UiCopiesFormatter) appDataStoreHolder.get(), service(app.chat.channels.ContactCreateApi.class));
    });

    public app.chat.channels.SendBirdChatService chatService() {
        // Every caller gets the one chat service that chatServiceProvider keeps.
        return chatServiceProvider.get();
    }

    public app.chat.channels.ChatService createChatService() {
        // Returns that same chat service, typed as the ChatService interface.
        return chatService();
    }

    /** The chat service the add-participant list searches attendees and creates chats with. */
    public app.chat.channels.ChatService createAttendeeDataSource() {
        // The same single chat service again.
        return chatService();
    }

    /** A provider that looks the Retrofit service of [type] up when it is asked for it. */
    public <T> SuspendProvider<T> service(Class<T> type) {
        // get() never suspends: it ignores the continuation and returns the service at once. Each
        // call reads the locator, so the first call through any such provider is what builds
        // Retrofit and the HTTP client.
        return new SuspendProvider<T>() {
            @Override
            public Object get(Continuation<? super T> continuation) {
                // Whether getService caches the service is up to the locator; this method asks it
                // anew on every get().
                return serviceLocatorProvider.get().getService(type);
            }
        };
    }

    @Override
    public void inject(App app) {
        // Hands the App the shared store and session manager, the same instances the providers
        // give everyone else.
        app.appDataStore = appDataStoreHolder.get();
        app.userSessionManager = userSessionManagerHolder.get();
        // The migrator gets an empty set of database cleaners and a MigrationRunner whose task
        // supplier returns an empty set on every call, so no startup task is registered here.
        app.migrationProcessor = new AppStartupMigrator(
                new AppVersionStore(application),
                new DatabaseCleanersHolder(Collections.<Clearable>emptySet()),
                dataStoreCleaner(),
                new MigrationRunner(appDataStoreHolder.get(), Collections::<StartupTask>emptySet));
        // The flavour object that flavourProvider keeps.
        app.flavourDataProviderType = flavourDataProviderType();
    }

    /**
     * The view model class each requested type is made as: an interface or base type maps to its
     * view model class.
     */
    public Map<Class<?>, Provider<Class<? extends ViewModel>>> updateViewModelProviderMap() {
        // A LinkedHashMap keeps the order in which entries are put. Keep this map in step with
        // updateActivityInjectorMap: every class named as a value here has a creator there.
        Map<Class<?>, Provider<Class<? extends ViewModel>>> map = new LinkedHashMap<>();
        // Keys are the types asked for. Many are interfaces or contracts mapped to their view
        // model class, and some view model classes map to themselves.
        map.put(RegistrationSource.class, () -> LaunchViewModel.class);
        map.put(ConfigErrorViewModel.class, () -> ConfigErrorActivityViewModel.class);
        map.put(LoginViewModel.class, () -> LoginViewModel.class);
        map.put(RecoverPasswordViewModelApi.class, () -> RecoverPasswordViewModel.class);
        map.put(QuareDorViewModelApi.class, () -> QuareDorViewModel.class);
        map.put(HomeNavigation.class, () -> HomeNavigationController.class);
        map.put(DeepLinkDispatcher.class, () -> DeepLinkHandler.class);
        // A key mapping to its own class: the requested type is the view model itself.
        map.put(DashboardHostViewModel.class, () -> DashboardHostViewModel.class);
        map.put(DashboardViewModel.class, () -> DashboardViewModel.class);
        map.put(ProgramTimelineView.class, () -> ProgramTimelineViewModel.class);
        map.put(AllEventsViewModelContract.class, () -> AllEventsViewModel.class);
        map.put(app.displaynote.TextResolver.class, () -> DisplayNoteViewModel.class);
        map.put(TimeZoneUpdateViewModelContract.class, () -> TimeZoneUpdateViewModel.class);
        map.put(NotificationDetailsContract.class, () -> NotificationDetailsViewModel.class);
        map.put(AcceptRejectView.class, () -> AcceptRejectListViewModel.class);
        map.put(CalvelorDetailViewModel.class, () -> CalvelorDetailViewModel.class);
        map.put(ReimbursementView.class, () -> ReimbursementViewModel.class);
        map.put(ReimbursementHostViewModel.class, () -> ReimbursementHostViewModel.class);
        // ReimbursementHostViewModel is reached both through its own class and through
        // ReimbursementHostView.
        map.put(ReimbursementHostView.class, () -> ReimbursementHostViewModel.class);
        map.put(MelveZaContract.class, () -> MelveZaViewModel.class);
        map.put(FeedbackHostViewModel.class, () -> FeedbackHostViewModel.class);
        map.put(MyInfoDynamicFormViewModel.class, () -> MyInfoDynamicFormViewModel.class);
        map.put(app.myinfo2.MyInfoHostViewModelContract.class, () -> app.myinfo2.MyInfoHostViewModel.class);
        map.put(app.profile.edit.EditProfileHostView.class, () -> app.profile.edit.TabPagerOwner.class);
        map.put(app.callbacks.TextEditorContract.class, () -> app.callbacks.TextEditorViewModel.class);
        map.put(app.filter.selection.SelectionFilterViewModel.class, () -> app.filter.selection.SelectionFilterViewModel.class);
        map.put(com.norrovan.plugins.PluginsActivityView.class, () -> com.norrovan.plugins.PluginsActivityViewModel.class);
        map.put(app.selection.OptionSelectorActions.class, () -> app.selection.OptionSelectorViewModel.class);
        map.put(app.selection.detail.SelectionParticipantDetailViewModel.class, () -> app.selection.detail.SelectionParticipantDetailViewModel.class);
        map.put(app.event.SavedListViewContract.class, () -> app.event.SavedListViewModel.class);
        map.put(share.selection.ui.ShareSelectionContract.class, () -> share.selection.ui.ShareSelectionViewModel.class);
        map.put(savedlist.SavedListView.class, () -> savedlist.SavedListAndFilterViewModel.class);
        map.put(profile.edit.calvelor.CalvelorProfileCallbacks.class, () -> profile.edit.calvelor.EditCalvelorProfileViewModel.class);
        map.put(dynamicform.UploadReceiptContract.class, () -> dynamicform.UploadReceiptViewModel.class);
        map.put(taltetix.viewmodel.TalteTixViewModel.class, () -> taltetix.viewmodel.TalteTixViewModel.class);
        map.put(taltetix.detail.viewmodel.TalteTixDetailViewModel.class, () -> taltetix.detail.viewmodel.TalteTixDetailViewModel.class);
        map.put(mitevio.SearchView2.class, () -> mitevio.TalteTixSearchViewModel.class);
        map.put(sysanex.SysaNexViewModel.class, () -> sysanex.SysaNexViewModel.class);
        // Each value must be a ViewModel subclass, or these lambdas would not compile. So
        // SpeakersPresenter, TabPagerOwner, HomeNavigationController and DeepLinkHandler are
        // ViewModel subclasses.
        map.put(taltetix.detail.viewmodel.SpeakersView.class, () -> taltetix.detail.viewmodel.SpeakersPresenter.class);
        map.put(app.speakers.viewmodel.SpeakerViewModelContract.class, () -> app.speakers.viewmodel.SpeakerViewModel.class);
        map.put(assetupload.ui.WelviRaContract.class, () -> assetupload.ui.WelviRaViewModel.class);
        map.put(app.formbuilder.options.OptionSelectorView.class, () -> app.formbuilder.options.OptionSelectorViewModel.class);
        map.put(app.moreactions.MoreActionsView.class, () -> app.moreactions.MoreViewModel.class);
        map.put(app.melretix.ManageParticipantView.class, () -> app.melretix.ManageParticipantViewModel.class);
        map.put(app.attendees.paging.AttendeesView.class, () -> app.attendees.paging.AttendeeListViewModel.class);
        map.put(app.profilephoto.ProfilePhotoActions.class, () -> app.profilephoto.ProfilePhotoOptionsViewModel.class);
        return map;
    }

    /** The schedule details' state builder for each agenda type. */
    public Map<agenda.AgendaType, Provider<app.schedule3.AgendaBuilder>> agendaBuilders() {
        // An EnumMap keeps its keys in AgendaType's declaration order and rejects null keys. Each
        // value hands out a shared INSTANCE builder.
        Map<agenda.AgendaType, Provider<app.schedule3.AgendaBuilder>> map = new java.util.EnumMap<>(agenda.AgendaType.class);
        map.put(agenda.AgendaType.MEETING, () -> app.schedule3.MeetingIndividualProgramAgendaStateBuilder.INSTANCE);
        map.put(agenda.AgendaType.CALVELOR, () -> app.schedule3.CalvelorAgendaMapper.INSTANCE);
        map.put(agenda.AgendaType.ACTIVITY, () -> app.schedule3.ActivityAgendaMapper.INSTANCE);
        return map;
    }

    /** The factory that creates each view model class with its objects. */
    public MapViewModelFactory updateActivityInjectorMap() {
        // Each value is a lambda, so a view model is built only when requested, and each request
        // builds a new one with new repos. The store, Moshi, locator, config repo and navigator
        // passed in are the shared singletons.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new LinkedHashMap<>();
        // LaunchViewModel gets the SessionManagerProvider, the store in two slots and the shared
        // config repo. MeetingAutoLoginRepo looks AutoLoginService up only when it needs it.
        creators.put(LaunchViewModel.class, () -> new LaunchViewModel(
                userSessionManagerProvider.get(),
                appDataStoreHolder.get(),
                configRepoProvider.get(),
                new MeetingAutoLoginRepo(service(AutoLoginService.class)),
                new LaunchServiceFactory(serviceLocator()),
                appDataStoreHolder.get()));
        creators.put(ConfigErrorActivityViewModel.class, () -> new ConfigErrorActivityViewModel(
                userSessionManagerProvider.get(), configRepoProvider.get(), appDataStoreHolder.get(), appDataStoreHolder.get()));
        // AuthRepository receives its API and activity provider as suppliers, so each is built
        // only when the repository calls for it.
        creators.put(LoginViewModel.class, () -> new LoginViewModel(
                new AuthRepository(() -> service(RegParticipantApi.class), () -> new LazyActivityProvider(serviceLocator()), configRepoProvider.get()),
                appDataStoreHolder.get(),
                userSessionManagerProvider.get(),
                appDataStoreHolder.get()));
        creators.put(RecoverPasswordViewModel.class, () -> new RecoverPasswordViewModel(
                appDataStoreHolder.get(), new RecoverPasswordRepoImpl(new LazyActivityProvider(serviceLocator())), appDataStoreHolder.get()));
        creators.put(QuareDorViewModel.class, () -> new QuareDorViewModel(appDataStoreHolder.get()));
        // Gets notificationRoutes() wrapped in a NotificationBuilderRouter, plus
        // deeplinkConsumers(); both maps are built new for each controller.
        creators.put(HomeNavigationController.class, () -> new HomeNavigationController(
                new NotificationBuilderRouter(notificationRoutes()), appDataStoreHolder.get(), moshi(), deeplinkConsumers()));
        // DeepLinkRules gets deepLinkRules() in its insertion order.
        creators.put(DeepLinkHandler.class, () -> new DeepLinkHandler(new DeepLinkRules(deepLinkRules())));
        // Each of its two dashboard cards gets its own TalteTixDbService over the one agenda
        // database. Casting dataSourceProvider.get() to EventStore works only if
        // EventSettingsRegistry also implements EventStore; otherwise building this view model
        // throws ClassCastException.
        creators.put(DashboardHostViewModel.class, () -> new DashboardHostViewModel(
                appDataStoreHolder.get(),
                appDataStoreHolder.get(),
                dispatcherProvider.get(),
                dashboardRepo(),
                Arrays.<OfflineContentStore>asList(
                        new TalteTixCard(talteTixDbService(), appDataStoreHolder.get(), dispatcherProvider.get()),
                        new FeaturedSpeakersCard(talteTixDbService(), appDataStoreHolder.get(), dispatcherProvider.get())),
                Collections.singletonList(new dashboard.EventDataSaver((app.events.store.EventStore) dataSourceProvider.get())),
                appDataStoreHolder.get()));
        creators.put(DashboardViewModel.class, () -> new DashboardViewModel(
                appDataStoreHolder.get(), appDataStoreHolder.get(), dispatcherProvider.get(), localeDateFormatter(), appDataStoreHolder.get()));
        // Gets a repo of its own from dashboardRepo(), not the dashboard host's.
        creators.put(ProgramTimelineViewModel.class, () -> new ProgramTimelineViewModel(dashboardRepo(), appDataStoreHolder.get(), localeDateFormatter()));
        creators.put(AllEventsViewModel.class, () -> new AllEventsViewModel(appDataStoreHolder.get()));
        // Built by its no-argument constructor; it takes nothing from the graph.
        creators.put(DisplayNoteViewModel.class, DisplayNoteViewModel::new);
        creators.put(TimeZoneUpdateViewModel.class, () -> new TimeZoneUpdateViewModel(appDataStoreHolder.get(), null, appDataStoreHolder.get()));
        // A new NotificationRepo over a new ServiceHolder on the locator.
        creators.put(NotificationDetailsViewModel.class, () -> new NotificationDetailsViewModel(
                new NotificationRepo(new app.notification2.ServiceHolder(serviceLocator()))));
        // AcceptRejectRepo uses a new ServiceFactory on the shared locator. displayNoteRepo(this)
        // builds a separate note repo for this view model.
        creators.put(AcceptRejectListViewModel.class, () -> new AcceptRejectListViewModel(
                new AcceptRejectRepo(new app.acceptreject2.ServiceFactory(serviceLocator())),
                appDataStoreHolder.get(),
                localeDateFormatter(),
                displayNoteRepo(this),
                appDataStoreHolder.get(),
                moshi()));
        creators.put(CalvelorDetailViewModel.class, () -> new CalvelorDetailViewModel(appDataStoreHolder.get()));
        // createGeoLocationService(this) builds a new ReimbursementHostRepo for this view model.
        creators.put(ReimbursementViewModel.class, () -> new ReimbursementViewModel(
                dispatcherProvider.get(), appDataStoreHolder.get(), createGeoLocationService(this), appDataStoreHolder.get()));
        // Gets its own reimbursement repo and note repo, separate from the reimbursement view
        // model's.
        creators.put(ReimbursementHostViewModel.class, () -> new ReimbursementHostViewModel(
                createGeoLocationService(this), displayNoteRepo(this), dispatcherProvider.get(), appDataStoreHolder.get()));
        // MelveZaRepo gets a new ServiceFactory on the locator, along with the shared store,
        // navigator and Moshi.
        creators.put(MelveZaViewModel.class, () -> new MelveZaViewModel(
                new MelveZaRepo(appDataStoreHolder.get(), new app.braravel.ServiceFactory(serviceLocator())),
                appDataStoreHolder.get(),
                dispatcherProvider.get(),
                moshi(),
                appDataStoreHolder.get()));
        creators.put(FeedbackHostViewModel.class, () -> new FeedbackHostViewModel(
                new FeedbackRepo(new app.feedback.api.ServiceProvider(serviceLocator())),
                dispatcherProvider.get(),
                moshi(),
                appDataStoreHolder.get(),
                localeDateFormatter()));
        // participantSetProvider.get() builds a new EditProfileApi wrapper for this MyInfoRepo.
        creators.put(MyInfoDynamicFormViewModel.class, () -> new MyInfoDynamicFormViewModel(
                appDataStoreHolder.get(), moshi(), new MyInfoRepo(appDataStoreHolder.get(), participantSetProvider.get()), dispatcherProvider.get()));
        creators.put(app.myinfo2.MyInfoHostViewModel.class, () -> new app.myinfo2.MyInfoHostViewModel(appDataStoreHolder.get(), appDataStoreHolder.get()));
        creators.put(app.profile.edit.TabPagerOwner.class, () -> new app.profile.edit.TabPagerOwner(appDataStoreHolder.get()));
        creators.put(app.callbacks.TextEditorViewModel.class, () -> new app.callbacks.TextEditorViewModel(appDataStoreHolder.get()));
        // Gets the shared event settings registry that dataSourceProvider keeps.
        creators.put(app.filter.selection.SelectionFilterViewModel.class, () -> new app.filter.selection.SelectionFilterViewModel(dataSourceProvider.get(), appDataStoreHolder.get()));
        creators.put(com.norrovan.plugins.PluginsActivityViewModel.class, com.norrovan.plugins.PluginsActivityViewModel::new);
        creators.put(app.selection.OptionSelectorViewModel.class, app.selection.OptionSelectorViewModel::new);
        // Gets the event registry and a new saved-list navigator over the ScreenRegistry relays.
        creators.put(app.selection.detail.SelectionParticipantDetailViewModel.class, () -> new app.selection.detail.SelectionParticipantDetailViewModel(
                dataSourceProvider.get(), savedListNavigator(this), appDataStoreHolder.get()));
        creators.put(app.event.SavedListViewModel.class, () -> new app.event.SavedListViewModel(appDataStoreHolder.get(), appDataStoreHolder.get()));
        // locationRepository.get() builds a new DorneMex wrapper for this repository.
        creators.put(share.selection.ui.ShareSelectionViewModel.class, () -> new share.selection.ui.ShareSelectionViewModel(
                new share.selection.ui.ShareSelectionRepository(locationRepository.get()), appDataStoreHolder.get()));
        // Gets its own DorneMex wrapper, separate from the share-selection one.
        creators.put(savedlist.SavedListAndFilterViewModel.class, () -> new savedlist.SavedListAndFilterViewModel(
                new savedlist.SavedViewRepositoryImpl(locationRepository.get()), dispatcherProvider.get(), savedListNavigator(this), appDataStoreHolder.get()));
        // The profile repository gets a new EditProfileApi wrapper, and a new note repo is built
        // beside it.
        creators.put(profile.edit.calvelor.EditCalvelorProfileViewModel.class, () -> new profile.edit.calvelor.EditCalvelorProfileViewModel(
                new profile.edit.calvelor.EditCalvelorProfileRepository(participantSetProvider.get()), appDataStoreHolder.get(), moshi(), dispatcherProvider.get(), displayNoteRepo(this)));
        creators.put(dynamicform.UploadReceiptViewModel.class, () -> new dynamicform.UploadReceiptViewModel(
                appDataStoreHolder.get(), moshi(), createGeoLocationService(this), dispatcherProvider.get()));
        // talteTixRepo(), agendaSections() and agendaFilters() are all built new for each view
        // model.
        creators.put(taltetix.viewmodel.TalteTixViewModel.class, () -> new taltetix.viewmodel.TalteTixViewModel(
                talteTixRepo(), dataSourceProvider.get(), agendaSections(), dispatcherProvider.get(), routeRelays(), appDataStoreHolder.get(),
                agendaFilters(), localeDateFormatter(), appDataStoreHolder.get(), moshi()));
        creators.put(taltetix.detail.viewmodel.SpeakersPresenter.class, taltetix.detail.viewmodel.SpeakersPresenter::new);
        // ContextIntResolver and ContextResourceProvider are built over the application, not over
        // an activity.
        creators.put(taltetix.detail.viewmodel.TalteTixDetailViewModel.class, () -> new taltetix.detail.viewmodel.TalteTixDetailViewModel(
                talteTixRepo(), appDataStoreHolder.get(), new app.ui.state.ContextIntResolver(application), new contacts.factory.RepositoryProviderImpl(),
                new app.ui.state.ContextResourceProvider(application), localeDateFormatter(), dispatcherProvider.get()));
        // The grouping provider gets the same helpers as the agenda sections, built new for this
        // view model.
        creators.put(mitevio.TalteTixSearchViewModel.class, () -> new mitevio.TalteTixSearchViewModel(
                talteTixRepo(), new mitevio.AgendaGroupingProvider(appDataStoreHolder.get(), new app.ui.state.ContextIntResolver(application),
                        new app.ui.state.ContextResourceProvider(application), new contacts.factory.RepositoryProviderImpl(), localeDateFormatter()),
                routeRelays(), dispatcherProvider.get(), appDataStoreHolder.get()));
        // talteTixRepo() is called twice, so this view model gets two separate repo objects, each
        // with its own db service over the one agenda database.
        creators.put(sysanex.SysaNexViewModel.class, () -> new sysanex.SysaNexViewModel(
                talteTixRepo(), routeRelays(), dispatcherProvider.get(), localeDateFormatter(), talteTixRepo(), appDataStoreHolder.get()));
        // As with SysaNexViewModel, talteTixRepo() is called twice and yields two separate repos.
        // speakerFilters() is built new.
        creators.put(app.speakers.viewmodel.SpeakerViewModel.class, () -> new app.speakers.viewmodel.SpeakerViewModel(
                talteTixRepo(), talteTixRepo(), appDataStoreHolder.get(), dispatcherProvider.get(), routeRelays(), speakerFilters()));
        // WelviRaRepo looks WelviRaApi up lazily and gets a new FilePartFactory.
        creators.put(assetupload.ui.WelviRaViewModel.class, () -> new assetupload.ui.WelviRaViewModel(
                new welvira.WelviRaRepo(appDataStoreHolder.get(), service(welvira.WelviRaApi.class), new app.network.FilePartFactory()),
                appDataStoreHolder.get(), new storage.MessageSyncLifeCycle()));
        // Gets the one-entry maps from optionContextIds() and optionParticipantIds().
        creators.put(app.formbuilder.options.OptionSelectorViewModel.class, () -> new app.formbuilder.options.OptionSelectorViewModel(
                appDataStoreHolder.get(), service(app.formbuilder.options.OptionsApi.class), optionContextIds(), optionParticipantIds()));
        creators.put(app.moreactions.MoreViewModel.class, () -> new app.moreactions.MoreViewModel(
                appDataStoreHolder.get(), userSessionManagerProvider.get(), dispatcherProvider.get(), appDataStoreHolder.get()));
        // manageTargets() supplies the colleague or representative operations, keyed by
        // ManageTarget.
        creators.put(app.melretix.ManageParticipantViewModel.class, () -> new app.melretix.ManageParticipantViewModel(
                new app.meeting.participant.ManageParticipantRepo(service(cymelix.api.CymeLixApi.class)), appDataStoreHolder.get(), manageTargets()));
        // Gets a new favourites-and-notes repo, and an AttendeeRepository that looks AttendeeApi
        // up lazily.
        creators.put(app.attendees.paging.AttendeeListViewModel.class, () -> new app.attendees.paging.AttendeeListViewModel(
                new app.attendees.paging.AttendeeRepository(service(app.attendee.AttendeeApi.class)), favouriteAndNoteRepo(), appDataStoreHolder.get(), appDataStoreHolder.get(), dispatcherProvider.get()));
        // The upload repo and the image cache are built new for each view model.
        creators.put(app.profilephoto.ProfilePhotoOptionsViewModel.class, () -> new app.profilephoto.ProfilePhotoOptionsViewModel(new dashboard.ProfilePhotoUploadRepo(
                appDataStoreHolder.get(), service(dashboard.ProfilePictureApi.class), new app.network.FilePartFactory()), appDataStoreHolder.get(), appDataStoreHolder.get(), new app.profilephoto.ProfileImageCache(application)));
        // agendaBuilders() is the EnumMap above. activityRepository.get() builds a new
        // AccountProvider for ScheduleRepo.
        creators.put(app.schedule.ScheduleDetailsViewModel.class, () -> new app.schedule.ScheduleDetailsViewModel(
                new zj.ScheduleRepo(activityRepository.get()), localeDateFormatter(), favouriteAndNoteRepo(), agendaBuilders(),
                appDataStoreHolder.get(), appDataStoreHolder.get(), dispatcherProvider.get(), moshi()));
        // The factory receives the whole creators map, built anew on each call of this method.
        return new MapViewModelFactory(creators);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Returns an empty set: no value is given for this option.
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder. savedStateHandleHolder ignores the holder it is given,
        // and build() makes a new SubcomponentFactory over this component.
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
        // The Android service passed in is ignored. Each build() creates a new
        // FirebaseMessagingInjector over this component.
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

    /** The agenda: the local database, refreshed from the agenda API. */
    public agenda.items.TalteTixRepo talteTixRepo() {
        // One db service is shared by the repo and its response processor, so both use the same
        // queries. favouriteAndNoteRepo() is called twice, so the processor and the repo hold
        // separate favourites repos.
        TalteTixDbService db = talteTixDbService();
        return new agenda.items.TalteTixRepo(appDataStoreHolder.get(), db, new app.agenda.TalteTixResponseProcessor(
                db, service(app.api.TalteTixApi.class), favouriteAndNoteRepo(), dataSourceProvider.get(), appDataStoreHolder.get(), moshi()),
                favouriteAndNoteRepo());
    }

    /** The relays screens push (main) and present (dialog) other screens on. */
    public activityselection.RouteRelays routeRelays() {
        // A new RouteRelays on each call, over the relays read from ScreenRegistry.
        return new activityselection.RouteRelays(billingProvider.get(), billingCacheProvider.get());
    }

    /** The agenda list's sections: by time or by location. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map agendaSections() {
        // Each get() builds a new section builder. The time and location builders take the same
        // five helpers, each built new.
        Map<app.api.TalteTixGrouping, Provider<wrappers.ValueHolder>> sections = new LinkedHashMap<>();
        sections.put(app.api.TalteTixGrouping.TIME_SESSION, () -> new wrappers.ValueHolder(new taltetix.viewmodel.DefaultSectionListBuilder(
                appDataStoreHolder.get(), new app.ui.state.ContextIntResolver(application), new app.ui.state.ContextResourceProvider(application),
                new contacts.factory.RepositoryProviderImpl(), localeDateFormatter())));
        sections.put(app.api.TalteTixGrouping.LOCATION, () -> new wrappers.ValueHolder(new taltetix.viewmodel.AgendaDataSource(
                appDataStoreHolder.get(), new app.ui.state.ContextIntResolver(application), new app.ui.state.ContextResourceProvider(application),
                new contacts.factory.RepositoryProviderImpl(), localeDateFormatter())));
        return sections;
    }

    /** The agenda filter screen's sections. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map agendaFilters() {
        // Each entry hands out the builder that the filter's companion holds. The map keeps the
        // order type, location, tag, track, then favourite and note.
        Map<app.agenda.filter.FilterType, Provider<app.agenda.filter.FilterFactory>> filters = new LinkedHashMap<>();
        filters.put(app.agenda.filter.FilterType.Type, () -> app.agenda.filter.ProgramTypeFilter.Companion.getFILTER_BUILDER());
        filters.put(app.agenda.filter.FilterType.Location, () -> app.agenda.filter.LocationFilter.Companion.getFILTER_BUILDER());
        filters.put(app.agenda.filter.FilterType.Tag, () -> app.agenda.filter.TagFilterOption.Companion.getFACTORY());
        filters.put(app.agenda.filter.FilterType.Track, () -> app.agenda.filter.TrackFilterOption.Companion.getFACTORY());
        filters.put(app.agenda.filter.FilterType.FavouriteAndNote, () -> app.agenda.filter.FavouriteAndNoteFilter.Companion.getFILTER_BUILDER());
        return filters;
    }

    /** The speaker list's filter sections. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map speakerFilters() {
        // Two sections in this order: role, then favourite and note. Each hands out the factory
        // that the option class holds.
        Map<sh.FilterSectionType, Provider<sh.FilterFactory>> filters = new LinkedHashMap<>();
        filters.put(sh.FilterSectionType.Role, () -> sh.RoleFilterOption.factory);
        filters.put(sh.FilterSectionType.FavouriteAndNote, () -> sh.FavouriteAndNoteFilterOption.factory);
        return filters;
    }

    /** The context id an online option search sends, by the config's context entity type. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map optionContextIds() {
        Map<app.event.model.AgendaSource, Provider<Object>> ids = new LinkedHashMap<>();
        // A single entry: REGISTRATION maps to a new name provider over the store on each get().
        ids.put(app.event.model.AgendaSource.REGISTRATION, () -> new app.formbuilder.options.RegisteredParticipantNameProvider(appDataStoreHolder.get()));
        return ids;
    }

    /** The participant id an online option search sends, by the config's render sub type. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map optionParticipantIds() {
        Map<FieldRenderSubType, Provider<Object>> ids = new LinkedHashMap<>();
        // A single entry: OTHER maps to a new ParcelTextSelector on each get().
        ids.put(FieldRenderSubType.OTHER, app.formbuilder.options.ParcelTextSelector::new);
        return ids;
    }

    /** The participant operations of each manage screen: colleagues or meeting reps. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map manageTargets() {
        // Both operations objects are shared INSTANCE objects.
        Map<app.melretix.ManageTarget, Provider<app.meeting.participant.ParticipantOperations>> targets = new LinkedHashMap<>();
        targets.put(app.melretix.ManageTarget.MANAGE_COLLEAGUE, () -> app.meeting.participant.ColleagueParticipantOps.INSTANCE);
        targets.put(app.melretix.ManageTarget.MANAGE_MEETING_REP, () -> app.meeting.participant.RepresentativeParticipantOps.INSTANCE);
        return targets;
    }

    /** Each session key with the scope it is cleared with. */
    private Map<SessionKey, Provider<AppDataStoreKey>> sessionKeys() {
        // Runs through every SessionKey in declaration order. Each call builds a new map;
        // appDataStoreHolder and dataSourceProvider each call it once, when their object is first
        // built.
        Map<SessionKey, Provider<AppDataStoreKey>> keys = new LinkedHashMap<>();
        for (SessionKey key : SessionKey.values()) {
            // The store key is made once per session key, before the lambda captures it, so every
            // get() on that entry returns the same object.
            AppDataStoreKey storeKey = new AppDataStoreKey.AppDataStoreKeyImpl(key, key.getScope());
            keys.put(key, () -> storeKey);
        }
        return keys;
    }

    /** The theme of each event theme; the registration's theme picks one. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map themes() {
        // Each get() builds a new theme provider. AppTheme values not listed here have no entry.
        Map<AppTheme, Provider<Theme>> themes = new LinkedHashMap<>();
        themes.put(AppTheme.BLUE, BlueThemeProvider::new);
        themes.put(AppTheme.GREEN, GreenThemeProvider::new);
        themes.put(AppTheme.BLACK, BlackThemeProvider::new);
        return themes;
    }

    /** The hand-written JSON adapters of the API's models; each hands Moshi its adapter object. */
    private List<ValueProvider> jsonAdapters() {
        // Compiles only if SessionStore is a SessionManager. The casts of the store to
        // SessionManager elsewhere in this class therefore cannot throw.
        Provider<SessionManager> session = appDataStoreHolder::get;
        // Arrays.asList gives a fixed-size list, and the constructor adds the adapters to Moshi in
        // this order. The two program agenda adapters get dataSourceProvider itself, not the
        // registry, so it is read only when they need it.
        return Arrays.asList(
                new LocalDateTimeAdapter(),
                new AgendaItemResponseAdapter(),
                new ChatConfigJsonAdapter(),
                new ProductProfileJsonAdapter(),
                new ProgramConfigurationJsonAdapter(),
                new MeetingProgramParticipationJsonAdapter(),
                new DefaultCalvelorProgramParticipationJsonAdapter(),
                new AcceptRejectProgramConfigurationJsonAdapter(session),
                new AcceptRejectProgramAgendaJsonAdapter(dataSourceProvider),
                new AcceptRejectMeetingProgramParticipationJsonAdapter(),
                new ScheduleProgramAgendaJsonAdapter(dataSourceProvider),
                new ScheduleDetailProgramConfigurationJsonAdapter(session),
                new ScheduleMeetingProgramParticipationJsonAdapter(),
                new ScheduleCalvelorProgramParticipationJsonAdapter(),
                new FeedbackFormJsonAdapter(),
                new FeedbackProgramAgendaJsonAdapter(),
                new ShowDecisionJsonAdapter(),
                new ValidationDecisionJsonAdapter(),
                new DefaultDisplayProfileNodeJsonAdapter(),
                new DisplayProfileNodeTypeJsonAdapter(),
                new ActivityResponseForSelectionJsonAdapter(),
                new DietaryRequirementsJsonAdapter(),
                new QrScannerJsonAdapter(),
                new SelectionRecipientOrganizationProfileJsonAdapter(),
                new SelectionRecipientCountsJsonAdapter(),
                new SelectionRecipientListResponseJsonAdapter(),
                new com.norrovan.bravano.data.NordaRixResponseJsonAdapter(),
                new PradarshanOptInUpdateRequestJsonAdapter(),
                new PradarshanSelectionUpdateRequestJsonAdapter());
    }

    /** Each event key with the scope it is cleared with. */
    private Map<EventSettingsKey, Provider<EventDataStoreKey>> eventKeys() {
        // The same pattern as sessionKeys(), over EventSettingsKey; only dataSourceProvider calls
        // it.
        Map<EventSettingsKey, Provider<EventDataStoreKey>> keys = new LinkedHashMap<>();
        for (EventSettingsKey key : EventSettingsKey.values()) {
            EventDataStoreKey storeKey = new EventDataStoreKey.EventDataStoreKeyImpl(key, key.getScope());
            keys.put(key, () -> storeKey);
        }
        return keys;
    }

    /** The screen a tapped notification of each type opens. */
    private Map<NotificationType, Provider<notification.builders.NotificationBuilder>> notificationRoutes() {
        // Four types have a route here. Any other NotificationType value has no entry in this map.
        Map<NotificationType, Provider<notification.builders.NotificationBuilder>> routes = new LinkedHashMap<>();
        // SCHEDULE_TIME_SESSION gets the event registry. CONTACT_SHARE gets the Moshi provider
        // itself, so Moshi is fetched only when that builder needs it.
        routes.put(NotificationType.SCHEDULE_TIME_SESSION, () -> new EventNotificationBuilder(dataSourceProvider.get()));
        routes.put(NotificationType.ADMIN_NOTIFICATION, ContentNotificationBuilder::new);
        routes.put(NotificationType.CONTACT_SHARE, () -> new ParsedNotificationBuilder(moshiProvider));
        routes.put(NotificationType.CHAT, ChannelNotificationBuilder::new);
        return routes;
    }

    /** How a push notification of each type is posted: one notification id per type. */
    private Map<NotificationType, Provider<NotificationTypeBuilder>> notificationTypeBuilders() {
        Map<NotificationType, Provider<NotificationTypeBuilder>> builders = new LinkedHashMap<>();
        for (NotificationType type : NotificationType.values()) {
            // The id is ordinal() + 1: the first declared type gets 1 and the third gets 3, so no
            // type gets 0. Reordering NotificationType shifts the id of every type after the
            // change.
            builders.put(type, () -> new NotificationTypeBuilder(type.ordinal() + 1));
        }
        return builders;
    }

    /** The screen source of each deep link target that MainActivity opens at once. */
    private Map<Class<?>, Provider<ParticipationStatusSource>> deeplinkConsumers() {
        Map<Class<?>, Provider<ParticipationStatusSource>> consumers = new LinkedHashMap<>();
        // A single entry, which hands out the shared ParticipationStatusResolver.
        consumers.put(NavigationTarget.ActivityInviteTarget.class, () -> ParticipationStatusResolver.INSTANCE);
        return consumers;
    }

    /** The deep link rules, tried in order; the fallback rule answers every other link. */
    private Set<DeepLinkRule> deepLinkRules() {
        // A LinkedHashSet keeps insertion order. FallbackRule is added last, so it stays at the
        // end of the set.
        Set<DeepLinkRule> rules = new LinkedHashSet<>();
        rules.add(new LoginRule());
        rules.add(new AcceptDeepLinkRule());
        rules.add(new ParticipationInviteRule());
        rules.add(new SelectionRule());
        rules.add(new ProfileCompletionRule());
        rules.add(new FeedbackRule());
        rules.add(new FallbackRule());
        return rules;
    }

    /** What is told when the user session ends: each network cache forgets the session's answers. */
    private Set<Loader> sessionListeners() {
        Set<Loader> listeners = new LinkedHashSet<>();
        // These are the same DoubleCheck instances the HTTP client was built with, so the
        // listeners act on the interceptors that requests pass through.
        listeners.add(eTagInterceptorProvider.get());
        listeners.add(rateLimitInterceptorProvider.get());
        // A new ChatUserPlatformApi, separate from the chat service's, that fills both
        // ChatPushTokenManager slots that take it.
        app.chat.channels.ChatUserPlatformApi chatUsers = new app.chat.channels.ChatUserPlatformApi((SessionManager) appDataStoreHolder.get(), service(app.chat.channels.ChatUserApi.class), moshi());
        listeners.add(new app.chat.channels.ChatPushTokenManager((SessionManager) appDataStoreHolder.get(), chatUsers, chatUsers));
        return listeners;
    }

    /**
     * Clears the session store: the release-environment user is marked when opened and unmarked
     * when closed, and a reset removes the signed-in user's keys.
     */
    private AppStateCallback dataStoreCleaner() {
        // The store is fetched once, when the callback is created, and the three methods all act
        // on that one instance.
        SessionManager store = appDataStoreHolder.get();
        return new AppStateCallback() {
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
        /**
         * The factories built below receive this provider, through which they can reach the
         * component.
         */
        public final AppComponent component;
        private final int id;

        public SwitchingProvider(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Every SwitchingProvider field here sits inside DoubleCheck, so each case runs at
            // most once per field. Case 2 takes no argument; every other case gets this provider.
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
                    // An index outside 0 to 26 fails with an AssertionError that carries the
                    // index.
                    throw new AssertionError(id);
            }
        }
    }
}
