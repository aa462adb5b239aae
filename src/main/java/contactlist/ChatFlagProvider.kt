/*
 * Reports chat as enabled only when the data store's global config exists and its chat flag is
 * true.
 */
package contactlist

import com.norrovan.core.classes.ChatGlobalConfig

class ChatFlagProvider<E, M : ContactListRefreshSignal, Res : ContactListResponse<Res>>(private val viewModel: ContactListViewModel<E, M, Res>) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.appDataStore.getGlobalConfig()?.isChatEnabled == true
    }
}
