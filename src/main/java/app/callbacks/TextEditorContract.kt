/*
 * Declares the observable note, character-count and event state of a note text editor, with its
 * actions: bind a notification first, then forward text edits, button taps and answers.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import app.analytics.ScreenAnalytics
import app.navigation.NotificationParcel

interface TextEditorContract: ScreenAnalytics {
    val noteState: MutableLiveData<TextEditorViewModel.Data>
    val charCountState: MutableLiveData<Pair<Boolean, Int>>
    val eventState: MutableLiveData<TextEditorViewModel.EditorEvent>

    fun bindNote(notification: NotificationParcel)
    fun onTextChanged(newText: String)
    fun onDoneClicked()
    fun onCloseClicked()
    fun askAnswer(answer: String?)

    fun trackScreenView()
}
