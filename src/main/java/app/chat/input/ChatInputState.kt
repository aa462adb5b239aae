/*
 * Chat input screen states; Empty and Completed are plain classes, so StateFlow emits each new
 * instance.
 */
package app.chat.input

sealed interface ChatInputState {
    data object None : ChatInputState
    class Empty : ChatInputState
    data object Loading : ChatInputState
    data object SuccessWithMsgError : ChatInputState
    class Completed(val isValid: Boolean):ChatInputState
}
