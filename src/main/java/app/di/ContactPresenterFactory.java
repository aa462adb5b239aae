/*
 * Creates a QrScannerViewModel for a QrScannerParcel by wrapping the qrScannerServiceProvider's
 * API supplier in a new QrScannerRepoImpl and adding the shared copy formatter.
 */
package app.di;

public final class ContactPresenterFactory
implements app.nortavia.qrscanner.QrScannerViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public ContactPresenterFactory(app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    public final app.nortavia.qrscanner.QrScannerViewModel newInstance(app.nortavia.qrscanner.QrScannerParcel arg) {
        return create(arg);
    }

    @Override
    public final app.nortavia.qrscanner.QrScannerViewModel create(app.nortavia.qrscanner.QrScannerParcel arg) {
        // The supplier's type is ParticipantApiService, the same type AttendeesPresenterFactory
        // reads from participantApiServiceProvider instead.
        injection.SuspendProvider<qrscanner.ParticipantApiService> api = this.switchingProvider.component.qrScannerServiceProvider.get();
        app.qrscanner.data.QrScannerRepoImpl repo = new app.qrscanner.data.QrScannerRepoImpl(api);
        staticdata.UiCopiesFormatter formatter = (staticdata.UiCopiesFormatter) this.switchingProvider.component.appDataStoreHolder.get();
        // Each call yields a new repository and view model; only the formatter comes from the
        // holder shared across factories.
        return new app.nortavia.qrscanner.QrScannerViewModel(repo, formatter, arg);
    }
}
