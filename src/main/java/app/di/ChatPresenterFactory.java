/*
 * Creates AddToScheduleViewModel instances for an ExhibitorParcel. Each call builds a new
 * AddToScheduleRepo around the AppComponent's API, a screen helper, the IO coroutine context and a
 * fresh session. Both the copies formatter and the session manager come from appDataStoreHolder.
 */
package app.di;

import addtoschedule.AddToScheduleViewModel;
import briridex.SessionFactory;
import app.addtoschedule.ui.AddToScheduleRepo;
import app.navigation.ExhibitorParcel;
import app.session2.SessionManager;
import app.ui.LocaleDateFormatter;
import staticdata.UiCopiesFormatter;

public final class ChatPresenterFactory implements AddToScheduleViewModel.ViewModelFactory {
  public final AppComponent.SwitchingProvider appComponentBuilder;

  public ChatPresenterFactory(AppComponent.SwitchingProvider appComponentBuilderParameter) {
    appComponentBuilder = appComponentBuilderParameter;
  }

  @Override
  public AddToScheduleViewModel create(ExhibitorParcel exhibitorParcel) {
    return createImpl( exhibitorParcel);
  }

  public AddToScheduleViewModel createImpl(ExhibitorParcel exhibitorParcel) {
    AddToScheduleRepo addToScheduleRepo = new AddToScheduleRepo(appComponentBuilder.component.addToScheduleApiProvider.get());
    LocaleDateFormatter screenHelper = appComponentBuilder.component.createScreenHelper();
    // The Kotlin coroutines IO dispatcher, reached from Java through its getter. The view model's
    // work runs on this context.
    kotlin.coroutines.CoroutineContext connectionContext = kotlinx.coroutines.Dispatchers.getIO();
    app.cash.molecule.RecompositionMode clockSource = app.cash.molecule.RecompositionMode.ContextClock;
    // Arguments are positional and must match the constructor order. The parcel comes first and
    // the SessionManager last.
    return new AddToScheduleViewModel(exhibitorParcel,
        addToScheduleRepo,
        screenHelper,
        connectionContext,
        (UiCopiesFormatter) appComponentBuilder.component.appDataStoreHolder.get(),
        SessionFactory.createSession(),
        (SessionManager) appComponentBuilder.component.appDataStoreHolder.get());
  }
}
