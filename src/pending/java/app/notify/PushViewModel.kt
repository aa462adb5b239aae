package app.notify

import androidx.lifecycle.z_2
import app.ui.ScopedViewModel

/**
 * Holds no state beyond what the base class and listener interface supply.
 */
class PushViewModel : ScopedViewModel(), TokenRefreshListener {

    init {
        z_2<Unit>()
    }

}
