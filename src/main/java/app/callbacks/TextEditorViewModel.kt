/*
 * Drives a note text editor through LiveData. bindNote fills the note state from a notification
 * parcel and captures the global answer callback, onTextChanged publishes the limit check, and
 * askAnswer turns dialog outcomes into editor events. bindNote must run before askAnswer, because
 * the callback is lateinit. The DialogCallbacks holders are shared, so the instance that asked
 * last receives outcomes until onCleared nulls them. Done and close taps only log analytics.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsEventType
import app.analytics.Destination
import app.navigation.DialogCallbacks
import app.navigation.NotificationCallbacks
import app.navigation.NotificationParcel
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

class TextEditorViewModel(
    override val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(), TextEditorContract, UiCopiesHolder {

    companion object {
        const val DEFAULT_CHAR_LIMIT = 250
    }

    private val _noteState = MutableLiveData<Data>()
    override val noteState: MutableLiveData<Data> get() = _noteState

    private val _charCountState = MutableLiveData<Pair<Boolean, Int>>()
    override val charCountState: MutableLiveData<Pair<Boolean, Int>> get() = _charCountState

    private val _eventState = MutableLiveData<EditorEvent>()
    override val eventState: MutableLiveData<EditorEvent> get() = _eventState

    /**
     * Set in bindNote; calling askAnswer before bindNote throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onAnswerCallback: (String, DialogCallbacks) -> Unit
    private var readOnly = false

    override fun getDestination(): Destination = Destination.DisplayNoteDestination
    override fun getParams(): Map<String, String> = emptyMap()

    /**
     * The view mode comes from readOnly as bindNote last set it, so a call before binding reports
     * "editable".
     */
    override fun trackScreenView() {
        AnalyticsLogger.logAction(
            eventName = AnalyticsParam.SCREEN_VIEW.displayName,
            params = mapOf(AnalyticsParam.SCREEN_NAME.displayName to "Text Editor",
                AnalyticsParam.SCREEN_VIEW_MODE.displayName to if (readOnly) "readOnly" else "editable")
        )
    }

    override fun bindNote(notification: NotificationParcel) {
        // requireNotNull throws IllegalArgumentException when no notification action handler is
        // registered at bind time.
        this.onAnswerCallback = requireNotNull(NotificationCallbacks.onNotificationAction)
        this.readOnly = notification.isRead
        // Parcel fields are reused: actionUrl becomes the answer text, isPinned shows the limit,
        // priority is the maximum length and isRead switches to read-only.
        _noteState.setValue(Data(
            title = notification.title,
            topMessage = notification.message,
            answer = notification.actionUrl,
            showCharLimit = notification.isPinned,
            maxCharLimit = notification.priority,
            readOnlyMode = readOnly,
            hint = uiCopiesProvider.formatCopy(UiCopyKey.NOTES_NOT_ADDED)
        ))
    }

    override fun onTextChanged(newText: String) {
        // With maxCharLimit 10, an 11-character text publishes (true, 10) and a 10-character text
        // publishes (false, 10); with no bound note the comparison uses 0 while the published
        // limit is DEFAULT_CHAR_LIMIT.
        val charCountExceedLimit = newText.length > (_noteState.getValue()?.maxCharLimit ?: 0)
        val charLimit = _noteState.getValue()?.maxCharLimit ?: DEFAULT_CHAR_LIMIT
        _charCountState.setValue(charCountExceedLimit to charLimit)
    }

    override fun onDoneClicked() {
        AnalyticsLogger.logAction(
            eventName = AnalyticsEventType.DONE.name,
            params = mapOf(AnalyticsParam.SCREEN_NAME.displayName to "Display Note")
        )
    }

    override fun onCloseClicked() {
        AnalyticsLogger.logAction(
            eventName = AnalyticsEventType.CLOSE.name,
            params = mapOf(AnalyticsParam.SCREEN_NAME.displayName to "Display Note")
        )
    }


    /**
     * Handlers go onto the shared DialogCallbacks before the answer callback runs, so its dialog
     * can report back; postValue lets them fire from any thread, and a null answer is sent as an
     * empty string.
     */
    override fun askAnswer(answer: String?) {
        DialogCallbacks.onBack = {
            _eventState.postValue(EditorEvent.Save)
        }
        DialogCallbacks.onClose = {
            _eventState.postValue(EditorEvent.Back)
        }
        DialogCallbacks.onItemSelected = { errorType ->
            _eventState.postValue(EditorEvent.ErrorOccurred(errorType))
        }
        onAnswerCallback(answer.orEmpty(), DialogCallbacks)
    }

    /**
     * Immutable snapshot of the bound note; the getters below alias the constructor fields under
     * other names.
     */
    data class Data(
        val title: String?,
        val topMessage: String?,
        val answer: String?,
        val showCharLimit: Boolean,
        val maxCharLimit: Int,
        val readOnlyMode: Boolean,
        val hint: String?
    ) {
        val questionLabel: String? get() = topMessage
        val text: String? get() = answer
        val limitVisible: Boolean get() = showCharLimit
        val maxLength: Int get() = maxCharLimit
        val readOnly: Boolean get() = readOnlyMode
    }

    /**
     * Dialog outcomes posted through eventState: onBack yields Save and onClose yields Back.
     */
    sealed class EditorEvent {
        object Back : EditorEvent()
        object Save : EditorEvent()
        class ErrorOccurred(val errorType: UiErrorState) : EditorEvent()
    }

    /**
     * Drops the shared dialog handlers so they stop referring to this cleared view model.
     */
    override fun onCleared() {
        DialogCallbacks.onBack = null
        DialogCallbacks.onClose = null
        DialogCallbacks.onItemSelected = null
        super.onCleared()
    }
}
