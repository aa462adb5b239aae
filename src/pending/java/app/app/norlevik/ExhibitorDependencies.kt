package app.norlevik

import androidx.fragment.app.i0_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import ev.f0_2
import mt.a_2
import relay.ClickRelay
import staticdata.UiCopiesFormatter

/**
 * Class to carry props needed for ViewHolders
 */
class ExhibitorDependencies(
    val navigator: UiCopiesFormatter,
    val actions: ClickRelay<ExhibitorAction>,
    val disposable: a_2,
    scope: LifecycleCoroutineScopeImpl,
    val fragmentManager: i0_2
) {
    /**
     * The lifecycle scope is stored under the wider type f0_2, so holders depend only on that
     * type.
     */
    val scope: f0_2 = scope
}
