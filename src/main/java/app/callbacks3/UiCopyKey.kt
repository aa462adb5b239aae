package app.callbacks3

/** On which thread the chat engine hands results to the app. */
enum class UiCopyKey {
    UI_THREAD
}
