package app.di;

import briridex.SessionFactory;
import app.chat.addparticipant.AddParticipantFragment;
import app.chat.addparticipant.AddParticipantListViewModel;
import app.session2.SessionManager;
import attendees.AddParticipantListRepo;
import activityselection.RouteRelays;
import com.norrovan.chat.data.OrganizationData;
import pagination.PaginationHelper;
import staticdata.UiCopiesFormatter;

/**
 * Creates AddParticipantListViewModel instances from the fragment arguments and a pagination
 * helper. The view model gets the IO coroutine context, a fresh session, and a new repository over
 * the attendee data source and API. The session manager and copies formatter both come from
 * appDataStoreHolder.
 */
public final class OrganizationDataFactory implements app.chat.addparticipant.AddParticipantListViewModelFactory {
  public final AppComponent.SwitchingProvider appComponentBuilder;

  public OrganizationDataFactory(AppComponent.SwitchingProvider appComponentBuilderParameter) {
    appComponentBuilder = appComponentBuilderParameter;
  }

  @Override
  public AddParticipantListViewModel create(AddParticipantFragment.AddParticipantArgs requestLocalData,
      PaginationHelper paginationData) {
    // create receives a raw PaginationHelper. Passing it to createImpl is an unchecked conversion,
    // so its element type is not verified at runtime.
    return createImpl( requestLocalData, paginationData);
  }

  public AddParticipantListViewModel createImpl(AddParticipantFragment.AddParticipantArgs requestLocalData,
      PaginationHelper<OrganizationData> paginationData) {
    // Read once into a local. The same holder is read again below and cast to UiCopiesFormatter.
    SessionManager sessionManager = (SessionManager) appComponentBuilder.component.appDataStoreHolder.get();
    kotlin.coroutines.CoroutineContext connectionContext = kotlinx.coroutines.Dispatchers.getIO();
    app.cash.molecule.RecompositionMode clockSource = app.cash.molecule.RecompositionMode.ContextClock;
    // Arguments are positional. The paging helper goes last, after a new AddParticipantListRepo
    // and a RouteRelays built from the billing providers.
    return new AddParticipantListViewModel(sessionManager,
        requestLocalData,
        connectionContext,
        (UiCopiesFormatter) appComponentBuilder.component.appDataStoreHolder.get(),
        SessionFactory.createSession(),
        new AddParticipantListRepo(appComponentBuilder.component.createAttendeeDataSource(), appComponentBuilder.component.attendeeApiProvider.get()),
        new RouteRelays(appComponentBuilder.component.billingProvider.get(), appComponentBuilder.component.billingCacheProvider.get()),
        paginationData);
  }
}
