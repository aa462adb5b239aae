/*
 * Builds a SellaNoTimeSlotSelectorViewModel from selection arguments, with a new
 * SellaNoSelectionRepo over the SellaNo service binding on each call, as AgendaUseCaseFactory
 * does.
 */
package app.di;

import activityselection2.SellaNoTimeSlotSelectorViewModel;
import briridex.SessionFactory;
import app.sellano.SellaNoSelectionArgs;
import app.sellano.SellaNoSelectionRepo;
import staticdata.UiCopiesFormatter;

public final class ScheduleFactory2 implements SellaNoTimeSlotSelectorViewModel.ViewModelFactory {
    public final AppComponent.SwitchingProvider injector;

    public ScheduleFactory2(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final SellaNoTimeSlotSelectorViewModel newInstance(SellaNoSelectionArgs sellaNoSelectionArgs) {
        return create(sellaNoSelectionArgs);
    }

    @Override
    public final SellaNoTimeSlotSelectorViewModel create(SellaNoSelectionArgs sellaNoSelectionArgs) {
        // Besides the arguments it shares with the agenda view model, this one also receives the
        // dataSourceProvider value as its last argument; the holder value must implement
        // UiCopiesFormatter for the cast to pass.
        return new SellaNoTimeSlotSelectorViewModel(sellaNoSelectionArgs, kotlinx.coroutines.Dispatchers.getIO(), new SellaNoSelectionRepo(this.injector.component.sellaNoServiceProvider.get()), (UiCopiesFormatter) this.injector.component.appDataStoreHolder.get(), this.injector.component.localeDateFormatter(), SessionFactory.createSession(), this.injector.component.dataSourceProvider.get());
    }
}
