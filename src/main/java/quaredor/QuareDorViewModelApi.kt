/*
 * Lets the screen observe the message pair and start loading it.
 */
package quaredor

import androidx.lifecycle.MutableLiveData
import login.flow.EmailArgs

internal interface QuareDorViewModelApi {

    fun getUserMessages(): MutableLiveData<Pair<String, String>>
    fun start(args: EmailArgs)
}
