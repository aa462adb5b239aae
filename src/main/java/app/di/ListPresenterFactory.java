/*
 * Each create call goes through selectItem and builds a new ScheduleRepo over the component's
 * activity repository. It reads the session and copy formatter from the shared holder and obtains
 * a date formatter from the component. It builds two maps: five agenda builder types to stats
 * fields, and two sort filters to sort fields. The two billing relays are wrapped together in
 * RouteRelays, and all of it plus the ActorParticipantParcel goes to the ScheduleListingViewModel.
 */
package app.di;

import java.util.Map;

import app.ui.LocaleDateFormatter;

/**
 * Assisted-factory implementation for {@code ScheduleListingViewModel}: wires the
 * schedule repository, the per-kind stats providers, the route relays, the sort
 * options and the {@code AppActions} sink.
 */
public final class ListPresenterFactory
implements app.schedule2.ScheduleListingViewModel.Factory {
  public final app.di.AppComponent.SwitchingProvider switchingProvider;

  public ListPresenterFactory(final app.di.AppComponent.SwitchingProvider switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public final app.schedule2.ScheduleListingViewModel create(final app.followup.ActorParticipantParcel arg) {
    return selectItem(arg);
  }

  public final app.schedule2.ScheduleListingViewModel selectItem(
      final app.followup.ActorParticipantParcel arg) {

    final app.di.AppComponent component = switchingProvider.component;
    // activityRepository is resolved here with get(), unlike the stats and sort fields, which go
    // into their maps without a get() call.
    zj.ScheduleRepo repository = new zj.ScheduleRepo(
        component.activityRepository.get());

    app.di.AppComponent component2 = switchingProvider.component;
    app.session2.SessionManager sessionManager = (app.session2.SessionManager) component2.appDataStoreHolder.get();
    LocaleDateFormatter dateFormatHelper = component2.createDateFormatter();

    // Sized for the five AgendaBuilderType keys put below; an agenda type left out gets no stats
    // entry.
    dagger.internal.MapBuilder stateViewConfigMap = dagger.internal.MapBuilder.newMapBuilder(5);
    stateViewConfigMap.put(
      app.schedule2.AgendaBuilderType.ACTIVITY, component2.activityStatsProvider);
    stateViewConfigMap.put(
      app.schedule2.AgendaBuilderType.MEETING_INDIVIDUAL, component2.meetingIndividualStatsProvider);
    stateViewConfigMap.put(
      app.schedule2.AgendaBuilderType.MEETING_ORGANIZATION, component2.meetingOrganizationStatsProvider);
    stateViewConfigMap.put(
      app.schedule2.AgendaBuilderType.ORG_ADMIN, component2.orgAdminStatsProvider);
    stateViewConfigMap.put(
      app.schedule2.AgendaBuilderType.CALVELOR, component2.calvelorStatsProvider);

    Map statsConfigMap = stateViewConfigMap.build();

    staticdata.UiCopiesFormatter appDataStore2 = (staticdata.UiCopiesFormatter) component2.appDataStoreHolder.get();
    com.jakewharton.rxrelay3.PublishRelay<app.ui.SharedElementConfig> rawBillingRelay = component2.billingProvider.get();
    com.jakewharton.rxrelay3.PublishRelay<app.ui.SharedElementConfig> groupBillingRelay = component2.billingCacheProvider.get();

    // The relay from billingProvider goes first and the one from billingCacheProvider second, the
    // same order ChatsPresenterFactory uses.
    activityselection.RouteRelays routeRelays = new activityselection.RouteRelays(rawBillingRelay, groupBillingRelay);

    app.navigation.AppActions dispatcher = component2.dispatcherProvider.get();

    dagger.internal.MapBuilder sortOptionMap = dagger.internal.MapBuilder.newMapBuilder(2);
    sortOptionMap.put(agenda.sort.FilterType.Date, component2.platformConstantProvider);
    sortOptionMap.put(agenda.sort.FilterType.MeetingReps, component2.sortByMeetingRepsProvider);

    Map sortSpecs = sortOptionMap.build();

    // The parcel is the eighth argument, between the dispatcher and the sort map. statsConfigMap
    // and sortSpecs are both raw Map, so swapping them would still compile.
    return new app.schedule2.ScheduleListingViewModel(
        repository,
        sessionManager,
        dateFormatHelper,
        statsConfigMap,
        appDataStore2,
        routeRelays,
        dispatcher,
        arg,
        sortSpecs);
  }
}
