package feedback

import app.navigation.AppActions
import com.norrovan.feedback.ui.host.FormContent
import kotlinx.coroutines.flow.SharedFlow

/**
 * What a feedback form page reads from its host: the form to show now, and the navigation its
 * fields use.
 */
interface FeedbackFormSource {
    val formData: SharedFlow<FormContent>
    val mainNavigationRouteHandler: AppActions

    /** The page is left without saving. */
    fun leave()
}
