package app.di;

import app.session2.SessionManager;
import contactdetail2.ContactDetailArgs;
import contactdetail2.ContactDetailViewModel;
import staticdata.UiCopiesFormatter;

public final class ReminderFactory implements ContactDetailViewModel.ContactDetailViewModelFactory {
    public final AppComponent.SwitchingProvider injector;

    public ReminderFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final ContactDetailViewModel newInstance(ContactDetailArgs contactDetailArgs) {
        return create(contactDetailArgs);
    }

    @Override
    public final ContactDetailViewModel create(ContactDetailArgs contactDetailArgs) {
        // The holder value is cast to both UiCopiesFormatter and SessionManager, so it must
        // implement both. The config dispatcher is cast to Moshi, which fails if the provider
        // binds another type.
        return new ContactDetailViewModel(contactDetailArgs, this.injector.component.favouriteAndNoteRepo(), (UiCopiesFormatter) this.injector.component.appDataStoreHolder.get(), (SessionManager) this.injector.component.appDataStoreHolder.get(), AppComponent.createContactDetailModule(this.injector.component), this.injector.component.dispatcherProvider.get(), (com.squareup.moshi.Moshi) this.injector.component.configDispatcherProvider.get());
    }
}
