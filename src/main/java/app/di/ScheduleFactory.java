package app.di;

import briridex.SessionFactory;
import app.allcontacts.AllContactsListViewModel;
import app.allcontacts.ContactListAndInitiatorResponderDetails;
import app.allcontacts.ContactShareRequest;
import app.melnero.FavouriteAndNoteRepo;
import app.session2.SessionManager;
import com.squareup.moshi.Moshi;
import contacts.repository.ContactListRepository;
import pagination.PaginationHelper;
import staticdata.TextResolver;
import staticdata.UiCopiesFormatter;

/**
 * Creates AllContactsListViewModel instances from a share request and a pager. create forwards to
 * map, which is itself an interface method. map gathers repositories, formatters and context, then
 * passes everything positionally to the constructor.
 */
public final class ScheduleFactory implements AllContactsListViewModel.Factory {
  public final AppComponent.SwitchingProvider appComponentBuilder;

  public ScheduleFactory(AppComponent.SwitchingProvider appComponentBuilderParameter) {
    appComponentBuilder = appComponentBuilderParameter;
  }

  @Override
  public AllContactsListViewModel create(ContactShareRequest action,
      PaginationHelper pager) {
    // The raw pager is passed on to map's
    // PaginationHelper<ContactListAndInitiatorResponderDetails> parameter unchecked.
    return map( action,  pager);
  }

  @Override
  public AllContactsListViewModel map(ContactShareRequest action,
      PaginationHelper<ContactListAndInitiatorResponderDetails> pager) {
    // Built through a static AppComponent helper that takes the component. A new repository is
    // made on each call.
    FavouriteAndNoteRepo favouriteAndNoteRepo = AppComponent.createFavouriteAndNoteRepo(appComponentBuilder.component);
    ContactListRepository contactListRepository = appComponentBuilder.component.createContactListRepository();
    // This is the first of three reads of appDataStoreHolder in this method. The later reads cast
    // it to SessionManager and TextResolver, so the returned object must implement all three.
    UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) appComponentBuilder.component.appDataStoreHolder.get();
    kotlin.coroutines.CoroutineContext connectionContext = kotlinx.coroutines.Dispatchers.getIO();
    app.cash.molecule.RecompositionMode clockSource = app.cash.molecule.RecompositionMode.ContextClock;
    // Argument order must follow the constructor exactly. The pager comes before the action, and
    // configDispatcherProvider's value is cast to Moshi.
    return new AllContactsListViewModel(favouriteAndNoteRepo,
        contactListRepository,
        pager,
        action,
        uiCopiesFormatter,
        connectionContext,
        SessionFactory.createSession(),
        AppComponent.createContactModule(appComponentBuilder.component),
        appComponentBuilder.component.dispatcherProvider.get(),
        (Moshi) appComponentBuilder.component.configDispatcherProvider.get(),
        (SessionManager) appComponentBuilder.component.appDataStoreHolder.get(),
        (TextResolver) appComponentBuilder.component.appDataStoreHolder.get());
  }
}
