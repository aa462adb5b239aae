/*
 * Each create call builds a new ActivityAcceptRejectRepo around the activityApiServiceProvider
 * supplier. The participation arg goes first, ahead of the repo, formatter and date formatter, and
 * newInstance simply delegates to create.
 */
package app.di;

import app.ui.LocaleDateFormatter;

/*
Assisted-factory impl for ActivityAcceptRejectViewModel: builds the activity repo, the
shared UiCopiesFormatter and a LocaleDateFormatter and passes them plus the
ActivityParticipation arg into the view model.
*/
public final class NotesPresenterFactory
implements app.acceptreject.ActivityAcceptRejectViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public NotesPresenterFactory(final app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    public final app.acceptreject.ActivityAcceptRejectViewModel newInstance(final app.acceptreject.ActivityParticipation arg) {
        return create(arg);
    }

    @Override
    public final app.acceptreject.ActivityAcceptRejectViewModel create(
        final app.acceptreject.ActivityParticipation arg) {
        // The SuspendProvider obtained from the component is handed to the repo as it is, without
        // being unwrapped here.
        injection.SuspendProvider<app.acceptreject.ActivityApiService> api =
            switchingProvider.component.activityApiServiceProvider.get();
        app.acceptreject.ActivityAcceptRejectRepo repo =
            new app.acceptreject.ActivityAcceptRejectRepo(api);
        app.di.AppComponent component = switchingProvider.component;
        staticdata.UiCopiesFormatter appDataStore = (staticdata.UiCopiesFormatter) component.appDataStoreHolder.get();
        // The date formatter comes from the component's createDateFormatter, the same helper
        // ListPresenterFactory calls for its schedule list.
        LocaleDateFormatter dateFormatter = component.createDateFormatter();
        return new app.acceptreject.ActivityAcceptRejectViewModel(arg, repo, appDataStore, dateFormatter);
    }
}
