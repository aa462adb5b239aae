package actionstate;

import androidx.fragment.app.Fragment;
import io.reactivex.rxjava3.core.Observable;
import staticdata.UiCopiesFormatter;

/**
 * The showState contract of {@link ActionStateView}. It is declared in Java so that a screen may take
 * the copies and the hidden-state stream as nullable or not, as each screen declares them.
 */
public interface ActionStateDisplay {

  /**
   * Renders each emitted ActionState into the fragment's UI, using uiCopiesProvider for button and
   * message copy.
   */
  void showState(
    Fragment fragment,
    UiCopiesFormatter uiCopiesProvider,
    Observable<ActionState> actionState,
    Observable<Boolean> onDasboardCompletion
  );
}
