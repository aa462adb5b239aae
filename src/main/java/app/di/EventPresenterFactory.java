/*
 * Creates the host ParticipantListViewModel from the session manager and the host parcel alone.
 * create forwards to transform, which reads the component's data store holder on every call.
 */
package app.di;

public final class EventPresenterFactory
implements app.animation.ParticipantListViewModel.ViewModelFactory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public EventPresenterFactory(app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final app.animation.ParticipantListViewModel create(app.animation.ParticipantListHostParcel arg) {
        return transform(arg);
    }

    public final app.animation.ParticipantListViewModel transform(app.animation.ParticipantListHostParcel arg) {
        // The holder's value is cast to SessionManager, so any other object type there throws
        // ClassCastException.
        return new app.animation.ParticipantListViewModel((app.session2.SessionManager) this.switchingProvider.component.appDataStoreHolder.get(), arg);
    }
}
