package app.norlevik

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.UiCopiesFormatter

/**
 * Class to carry props needed for ViewHolders
 */
class ExhibitorDependencies(
    val navigator: UiCopiesFormatter,
    val actions: PublishRelay<ExhibitorAction>,
    val disposable: CompositeDisposable,
    scope: CoroutineScope,
    val fragmentManager: FragmentManager
) {
    /**
     * The lifecycle scope is stored under the wider type CoroutineScope, so holders depend only on that
     * type.
     */
    val scope: CoroutineScope = scope
}
