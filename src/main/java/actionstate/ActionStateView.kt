package actionstate

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable
import staticdata.UiCopiesFormatter

/** A screen that renders action states; showState is declared in [ActionStateDisplay]. */
interface ActionStateView : ActionStateDisplay
