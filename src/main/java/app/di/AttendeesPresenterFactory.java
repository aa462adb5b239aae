/*
 * Creates a ParticipantListViewModel for an assisted ParticipantListParcel. Each create call
 * builds a new ParticipantRemoteSource from the component's participant API supplier and reads the
 * session and copy formatter from the shared data store holder. It then assembles two four-entry
 * maps keyed by ParticipantListMode and hands everything to the view model constructor. The
 * factory caches nothing; its only state is the SwitchingProvider, whose component field is read
 * again on every call.
 */
package app.di;

import java.util.Map;

/*
Assisted-factory impl for the attendees ParticipantListViewModel. Builds the participant
remote source and two maps keyed by participant list mode.
*/
public final class AttendeesPresenterFactory
implements participantlist.ParticipantListViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public AttendeesPresenterFactory(final app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    /**
     * Delegates to create, so both entry points return a fresh view model built the same way.
     */
    public final participantlist.ParticipantListViewModel newInstance(final participantlist.ParticipantListParcel arg) {
        return create(arg);
    }

    @Override
    public final participantlist.ParticipantListViewModel create(final participantlist.ParticipantListParcel arg) {
        final injection.SuspendProvider<qrscanner.ParticipantApiService> participantApi =
            switchingProvider.component.participantApiServiceProvider.get();
        app.qrscanner.data.ParticipantRemoteSource participantRemoteSource =
            new app.qrscanner.data.ParticipantRemoteSource(participantApi);

        app.di.AppComponent component = switchingProvider.component;
        // The same holder object is cast to SessionManager here and to UiCopiesFormatter below.
        // Whatever it returns must implement both types, or a cast throws ClassCastException.
        app.session2.SessionManager appDataStore = (app.session2.SessionManager) component.appDataStoreHolder.get();

        staticdata.UiCopiesFormatter appDataStore2 = (staticdata.UiCopiesFormatter) component.appDataStoreHolder.get();

        dagger.internal.MapBuilder sectionsBuilder = dagger.internal.MapBuilder.newMapBuilder(4);
        // The component's fields are stored as they are, with no get() call, unlike
        // participantApiServiceProvider above. The items map built next uses the same four mode
        // keys, and a mode missing from either map has no entry there.
        sectionsBuilder.put(
            app.animation.ParticipantListMode.EXPLORE_PARTICIPANTS,
            component.exploreParticipantsSectionsProvider
        );
        sectionsBuilder.put(
            app.animation.ParticipantListMode.MANAGE_ATTENDEES,
            component.manageAttendeesSectionsProvider
        );
        sectionsBuilder.put(
            app.animation.ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS,
            component.markAttendanceSectionsProvider
        );
        sectionsBuilder.put(
            app.animation.ParticipantListMode.NOTIFY,
            component.notifySectionsProvider
        );
        Map mode = sectionsBuilder.build();

        dagger.internal.MapBuilder itemsBuilder = dagger.internal.MapBuilder.newMapBuilder(4);
        itemsBuilder.put(
            app.animation.ParticipantListMode.EXPLORE_PARTICIPANTS,
            component.exploreParticipantsItemsProvider
        );
        itemsBuilder.put(
            app.animation.ParticipantListMode.MANAGE_ATTENDEES,
            component.manageAttendeesItemsProvider
        );
        itemsBuilder.put(
            app.animation.ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS,
            component.markAttendanceItemsProvider
        );
        itemsBuilder.put(
            app.animation.ParticipantListMode.NOTIFY,
            component.notifyItemsProvider
        );
        Map interaction = itemsBuilder.build();

        // Argument order is remote source, session, formatter, sections map, items map, then the
        // parcel. Both maps are raw Map, so swapping mode and interaction would still compile.
        return new participantlist.ParticipantListViewModel(
            participantRemoteSource,
            appDataStore,
            appDataStore2,
            mode,
            interaction,
            arg
        );
    }
}
