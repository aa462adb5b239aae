/*
 * Creates a MapPresenter from the component's Moshi instance and the caller's extras map, building
 * no other dependencies.
 */
package app.di;

import java.util.Map;

/*
Assisted-factory impl for MapPresenter; the extras are passed through unchanged.
*/
public final class MapPresenterFactory implements com.norrovan.feature.map.MapPresenter.PresenterFactory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public MapPresenterFactory(final app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final com.norrovan.feature.map.MapPresenter create(Map extras) {
        // The configDispatcherProvider value is cast to Moshi, which throws ClassCastException if
        // it holds any other type.
        return new com.norrovan.feature.map.MapPresenter((com.squareup.moshi.Moshi) this.switchingProvider.component.configDispatcherProvider.get(), extras);
    }
}
