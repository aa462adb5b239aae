/*
 * The chat input screen's contract: text edits and submits go in, while state and validation
 * events come out as flows.
 */
package app.chat.input

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ChatInputView : ScopedTaskRunner {
    fun start()
    fun onTextChanged(newText: String)
    fun getState(): StateFlow<ChatInputState>
    fun getEvents() : SharedFlow<ChatInputViewModel.MessageData>
    fun submitMessage(message: String)
}
