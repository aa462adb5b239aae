/*
 * Creates a PaymentDetailsViewModel for saved payment details. It combines a geo location service
 * built through AppComponent's static helper, the AppActions dispatcher, the Moshi instance and
 * the copy formatter.
 */
package app.di;

public final class InvitePresenterFactory
implements app.paymentdetails.PaymentDetailsViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public InvitePresenterFactory(app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    public final app.paymentdetails.PaymentDetailsViewModel newInstance(app.paymentdetails.SavedPaymentDetails arg) {
        return create(arg);
    }

    @Override
    public final app.paymentdetails.PaymentDetailsViewModel create(app.paymentdetails.SavedPaymentDetails arg) {
        app.di.AppComponent component = this.switchingProvider.component;
        // configDispatcherProvider's value is cast to Moshi and the holder's to UiCopiesFormatter,
        // and either cast throws if the component supplies another type.
        return new app.paymentdetails.PaymentDetailsViewModel(
            app.di.AppComponent.createGeoLocationService(component),
            component.dispatcherProvider.get(),
            (com.squareup.moshi.Moshi) component.configDispatcherProvider.get(),
            (staticdata.UiCopiesFormatter) component.appDataStoreHolder.get(),
            arg);
    }
}
