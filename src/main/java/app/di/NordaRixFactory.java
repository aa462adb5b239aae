/*
 * Builds a NordaRixViewModel from program event arguments and a pagination helper, combining them
 * with repositories, navigation, formatting and serialization objects from the AppComponent. Each
 * create call makes a new ExhibitorRepo over the exhibitor schedule API provider and a new session
 * context. The other arguments come from component bindings or from the component's helper
 * methods.
 */
package app.di;

import briridex.SessionFactory;
import app.displaynote.DisplayNoteRepo;
import app.event.ProgramEventArgs;
import app.event.SavedListNavigatorImpl;
import app.exhibitor.ExhibitorRepo;
import app.nordarix.NordaRixViewModel;
import app.melnero.FavouriteAndNoteRepo;
import app.navigation.AppActions;
import app.selection2.SelectableListState;
import app.session2.SessionManager;
import app.ui.LocaleDateFormatter;
import pagination.PaginationHelper;
import staticdata.TextResolver;
import staticdata.UiCopiesFormatter;

public final class NordaRixFactory implements NordaRixViewModel.ViewModelFactory {
    public final AppComponent.SwitchingProvider injector;
    public NordaRixFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    /**
     * The helper arrives raw and reaches create's SelectableListState-typed parameter by unchecked
     * conversion, so its element type is not checked at this point.
     */
    public final NordaRixViewModel newInstance(ProgramEventArgs programEventArgs, PaginationHelper paginationHelper) {
        return create(programEventArgs, paginationHelper);
    }

    @Override
    public final NordaRixViewModel create(ProgramEventArgs programEventArgs, PaginationHelper<SelectableListState> paginationHelper) {
        ExhibitorRepo exhibitorRepo = new ExhibitorRepo(this.injector.component.exhibitorScheduleApiProvider.get());
        FavouriteAndNoteRepo favouriteAndNoteRepo = this.injector.component.favouriteAndNoteRepo();
        DisplayNoteRepo displayNoteRepo = AppComponent.displayNoteRepo(this.injector.component);
        UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) this.injector.component.appDataStoreHolder.get();
        kotlin.coroutines.CoroutineContext current = kotlinx.coroutines.Dispatchers.getIO();
        app.cash.molecule.RecompositionMode clockSource = app.cash.molecule.RecompositionMode.ContextClock;
        SavedListNavigatorImpl savedListNavigator = AppComponent.savedListNavigator(this.injector.component);
        AppActions appActions = this.injector.component.dispatcherProvider.get();
        SessionManager sessionManager = (SessionManager) this.injector.component.appDataStoreHolder.get();
        com.squareup.moshi.Moshi configDispatcher = (com.squareup.moshi.Moshi) this.injector.component.configDispatcherProvider.get();
        LocaleDateFormatter localeDateFormatter = this.injector.component.localeDateFormatter();
        // This is the third cast of the same holder binding, after UiCopiesFormatter and
        // SessionManager, so the bound object must implement all three types.
        TextResolver textResolver = (TextResolver) this.injector.component.appDataStoreHolder.get();
        kotlin.coroutines.CoroutineContext session = SessionFactory.createSession();
        // current and session are both CoroutineContext values, so swapping them in this call
        // would still compile; only their positions tell the IO dispatcher apart from the session
        // context.
        return new NordaRixViewModel(exhibitorRepo, favouriteAndNoteRepo, displayNoteRepo, programEventArgs, uiCopiesFormatter, current, savedListNavigator, appActions, sessionManager, configDispatcher, paginationHelper, localeDateFormatter, textResolver, session);
    }
}
