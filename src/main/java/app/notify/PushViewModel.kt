/*
 * View model combining ScopedViewModel with TokenRefreshListener, declaring no members.
 */
package app.notify

import androidx.lifecycle.MutableLiveData
import app.ui.ScopedViewModel

class PushViewModel : ScopedViewModel(), TokenRefreshListener {

    init {
        MutableLiveData<Unit>()
    }

}
