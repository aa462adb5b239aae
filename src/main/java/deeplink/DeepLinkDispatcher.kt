/*
 * Contract for routing a parsed deep link and publishing the chosen NavigationTarget through
 * result.
 */
package deeplink

import androidx.lifecycle.MutableLiveData
import app.ui.NavigationTarget
import okhttp3.HttpUrl

interface DeepLinkDispatcher {
    val result: MutableLiveData<NavigationTarget>
    fun dispatch(request: HttpUrl, params: LinkedHashMap<String, String?>)
}
