/*
 * Builds an ActivitySelectionViewModel for one EventParticipantKey and takes every other
 * constructor argument from the AppComponent reached through the stored SwitchingProvider;
 * newInstance only forwards to create.
 */
package app.di;

import activityselection.RouteRelays;
import activityselection2.ActivitySelectionViewModel;
import activityselection2.EventParticipantKey;
import briridex.SessionFactory;
import app.sellano.SellaNoSelectionRepo;
import staticdata.UiCopiesFormatter;

public final class AgendaUseCaseFactory implements ActivitySelectionViewModel.Factory {
    /**
     * Holds the link to the AppComponent; every binding this factory reads is reached through its
     * component field.
     */
    public final AppComponent.SwitchingProvider injector;

    public AgendaUseCaseFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final ActivitySelectionViewModel newInstance(EventParticipantKey eventParticipantKey) {
        return create(eventParticipantKey);
    }

    @Override
    public final ActivitySelectionViewModel create(EventParticipantKey eventParticipantKey) {
        // A new SellaNoSelectionRepo and a new RouteRelays are built on each call, and the holder
        // value must implement UiCopiesFormatter or the cast throws ClassCastException.
        return new ActivitySelectionViewModel(kotlinx.coroutines.Dispatchers.getIO(), new SellaNoSelectionRepo(this.injector.component.sellaNoServiceProvider.get()), (UiCopiesFormatter) this.injector.component.appDataStoreHolder.get(), new RouteRelays(this.injector.component.billingProvider.get(), this.injector.component.billingCacheProvider.get()), eventParticipantKey, this.injector.component.localeDateFormatter(), AppComponent.displayNoteRepo(this.injector.component), SessionFactory.createSession());
    }
}
