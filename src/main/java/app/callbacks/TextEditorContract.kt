package app.callbacks

import androidx.lifecycle.MutableLiveData as z_2
import app.analytics.ScreenAnalytics
import app.navigation.NotificationParcel

interface TextEditorContract: ScreenAnalytics {
    /**
     * Holds the note bound by bindNote; it stays empty until then.
     */
    val noteState: z_2<TextEditorViewModel.Data>
    /**
     * Pairs an over-limit flag with the limit to display.
     */
    val charCountState: z_2<Pair<Boolean, Int>>
    val eventState: z_2<TextEditorViewModel.EditorEvent>

    fun bindNote(notification: NotificationParcel)
    fun onTextChanged(newText: String)
    fun onDoneClicked()
    fun onCloseClicked()
    fun askAnswer(answer: String?)

    fun trackScreenView()
}
