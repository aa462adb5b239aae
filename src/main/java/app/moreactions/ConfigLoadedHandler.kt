/*
 * On each loaded config, republishes the More screen state from the stored participant and the
 * current items, or does nothing when no participant is stored.
 */
package app.moreactions

import com.norrovan.core.classes.AppConfig

class ConfigLoadedHandler(
    private val viewModel: MoreViewModel
) : (AppConfig) -> Unit {

    override fun invoke(it: AppConfig) {
        val regParticipant = viewModel.dataStore.regParticipant ?: return
        viewModel.dispatchData(
            regParticipant, viewModel.state.value?.viewModels?: listOf())
    }

}
