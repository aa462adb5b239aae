/*
 * Maps a flow failure to a user-facing error through UiErrorMapper and the given copies, then
 * replaces the view model's state with Error carrying that error state.
 */
package taltetix.detail.viewmodel

import app.ui.state.UiErrorException
import staticdata.UiCopiesFormatter

internal suspend fun setupDataStreamErrorHandler(it: Throwable,
                                                 uiCopies: UiCopiesFormatter,
                                                 viewModel: TalteTixDetailViewModel
) {
    val errorException = UiErrorException.UiErrorMapper.fromThrowable(uiCopies, it)
    viewModel.state.value = TalteTixDetailViewModel.ViewState.Error(errorException.errorState)
}
