package actionstate

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable
import staticdata.UiCopiesFormatter

interface ActionStateView {

  /**
   * Renders each emitted ActionState into the fragment's UI, using uiCopiesProvider for button and
   * message copy.
   */
  fun showState(
    fragment: Fragment,
    uiCopiesProvider: UiCopiesFormatter,
    actionState: Observable<ActionState>,
    onDasboardCompletion: Observable<Boolean>
  )
}
