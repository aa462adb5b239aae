package app.norlevik

import androidx.fragment.app.FragmentManager as i0_2
import kotlinx.coroutines.CoroutineScope as LifecycleCoroutineScopeImpl
import kotlinx.coroutines.CoroutineScope as f0_2
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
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
