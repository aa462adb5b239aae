/*
 * Tells the fragment's presenter to leave, then forwards a back press to the host's activity when
 * it is a ComponentActivity.
 */
package backpress

import androidx.activity.ComponentActivity
import app.ui.BaseFragment

class BackPressCallback(
    private val fragment: FeedbackFormFragment,
    private val host: BaseFragment,
): () -> Unit {
    override fun invoke() {
        fragment.presenter.leave()
        (host.activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }
}
