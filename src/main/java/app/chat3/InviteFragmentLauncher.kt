/*
 * Creates a ChatHistoryHostFragment on each invocation, with a ChatTarget.HistoryHostParcel built
 * from the chat id, prompt flag and title as its argument.
 */
package app.chat3

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.chat.history.ChatHistoryHostFragment
import app.chat.history.ChatTarget

class InviteFragmentLauncher(
    private val chatId: String,
    private val title: String,
    private val showPrompt: Boolean,
) :
    () -> Fragment {

    override fun invoke(): Fragment {
        // This constructor takes showPrompt before title, unlike this class's own parameter order.
        val target = ChatTarget.HistoryHostParcel(chatId, showPrompt, title)
        val fragment: Fragment = ChatHistoryHostFragment()
        val bundle = Bundle()
        // Arguments are stored under the base target type's name
        bundle.putParcelable(ChatTarget::class.java.name, target)
        fragment.arguments = bundle
        return fragment
    }
}
