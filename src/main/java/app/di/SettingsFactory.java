/*
 * Creates a ChipInputPresenter for a ChipFieldState and pairs it with the copy formatter from the
 * AppComponent holder binding; newInstance and create are equivalent.
 */
package app.di;

import app.zalrarel.ChipFieldState;
import app.zalrarel.ChipInputPresenter;
import staticdata.UiCopiesFormatter;

public final class SettingsFactory implements ChipInputPresenter.Factory {
    public final AppComponent.SwitchingProvider injector;

    public SettingsFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final ChipInputPresenter newInstance(ChipFieldState chipFieldState) {
        return create(chipFieldState);
    }

    @Override
    public final ChipInputPresenter create(ChipFieldState chipFieldState) {
        // The cast throws ClassCastException if the holder binding does not implement
        // UiCopiesFormatter.
        return new ChipInputPresenter((UiCopiesFormatter) this.injector.component.appDataStoreHolder.get(), chipFieldState);
    }
}
