/*
 * Lazily resolves the SpeakersView view model for the bottom sheet by looking up a provider for
 * that class in the owner's viewModelProviders map. It takes the concrete class that provider
 * yields and gets the instance through the owner's viewModelProvider.
 */
package agenda.detail

import androidx.lifecycle.ViewModel
import taltetix.detail.viewmodel.SpeakersView
import kotlin.jvm.internal.Lambda

class SpeakersViewModelLambda(speakerListBottomSheet: SpeakerListBottomSheet) : Lambda<ViewModel>(0), Function0<ViewModel> {
    val modelClass: Class<*> = SpeakersView::class.java
    val owner = speakerListBottomSheet

    override fun invoke(): ViewModel {
        var vmClass: Class<out ViewModel>? = null
        // requireNotNull throws IllegalArgumentException if the owner's provider map is still
        // null.
        val viewModelProviders = requireNotNull(owner.viewModelProviders)
        val provider = viewModelProviders[modelClass]
        if (provider != null) {
            vmClass = provider.get()
        }

        if (vmClass == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        return owner.viewModelProvider.get(vmClass)
    }
}
