/*
 * Edits a note's text on a screen opened with a NotificationParcel in its arguments. onViewCreated
 * reads the parcel and wires throttled Cancel and Save clicks. It then observes three LiveData
 * streams from the view model. noteState fills the screen and attaches NoteTextChangeAction to the
 * text field. charCountState drives the length counter for pinned parcels. eventState shows the
 * progress dialog, errors and back navigation. Both click handlers and the text callback read
 * parcel, so it must be assigned before they run.
 */
package app.callbacks

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.listeners.hideKeyboard
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import app.ui.listeners.showKeyboard
import app.ui.state.ButtonColorStyle
import app.navigation.NotificationParcel
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import com.norrovan.base.databinding.FragmentNotepadBinding
import actionstate.ConfirmDialogHandler
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.viewbinding.viewBinding
import beyondordinary.events.mobile.possible.R
import java.util.concurrent.TimeUnit
import staticdata.UiCopyKey
import activityselection.HiltFragment
import app.analytics.ScreenAnalytics

class NotepadFragment : HiltFragment(R.layout.fragment_notepad, 1), ConfirmDialogHandler {

    val binding by viewBinding(FragmentNotepadBinding::bind)

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var parcel: NotificationParcel

    private val viewModelDelegate =
        lazyViewModelFromProvider<TextEditorContract>()

    /**
     * showError and showConfirmation both delegate to this one helper.
     */
    private val errorHelper = FragmentActionErrorUiHelper()

    /**
     * The view model is returned here as the screen's analytics source, so TextEditorContract must
     * be a ScreenAnalytics.
     */
    override fun getScreenEvent(): ScreenAnalytics {
        return getNoteViewModel()
    }

    /**
     * Null until the first Save event; the dismiss calls on error or Back do nothing before then.
     */
    private var progressDialog: Dialog? = null

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard whenever the screen pauses, if an activity is attached.
        activity?.let { it.hideKeyboard() }
    }

    fun showError(
        owner: LifecycleOwner,
        context: Context,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        action: (() -> Unit)?
    ) = errorHelper.showError(owner, context, errorMessage, actionButtonCopyText, action)

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        action: (() -> Unit)?
    ) = errorHelper.showConfirmation(fragment, hiddenFragmentObservable, errorMessage, actionButtonCopyText, action)

    fun getNoteViewModel(): TextEditorContract = viewModelDelegate.value

    /** Dims and disables the save button while saving is not allowed. */
    fun updateSaveButtonState(isDisabled: Boolean) {
        if (isDisabled) {
            binding.tvSave.alpha = 0.5f
            binding.tvSave.isEnabled = false
        } else {
            binding.tvSave.alpha = 1.0f
            binding.tvSave.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The caller must store the parcel under the NotificationParcel class name.
        val parcelKey = NotificationParcel::class.java.name
        // Missing arguments and a missing key both end in the exception, so the screen cannot open
        // without a parcel.
        parcel = arguments?.let {
            if (it.containsKey(parcelKey)) {
                it.getParcelable<NotificationParcel>(parcelKey)
            } else {
                null
            }
        } ?: throw IllegalStateException(
            "Parcel ${NotificationParcel::class.java.name} not found in ${NotepadFragment::class.java.name}"
        )

        // Only the first click in each 500 ms window passes, so a double tap opens at most one
        // dialog.
        binding.tvClose.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                getNoteViewModel().onCloseClicked()
                val noteValue = binding.etNote.text.toString().trim()
                // A null actionUrl compares as "", so a field holding only spaces leaves without
                // asking. Any other difference counts as unsaved edits and needs confirmation.
                if (noteValue != parcel.actionUrl.orEmpty()) showConfirmationDialog(
                    requireContext(),
                    uiCopiesProvider.getCopy(
                        UiCopyKey.UNSAVED_CHANGES_LOST_CONFIRMATION
                    ),
                    uiCopiesProvider.getCopy(UiCopyKey.YES),
                    uiCopiesProvider.getCopy(UiCopyKey.NO),
                    positiveStyle = ButtonColorStyle.filledDestructive,
                    negativeStyle = ButtonColorStyle.strokedPrimary,
                    onYesClicked = OnBackPressedAction(this),
                )
                else activity?.onBackPressedDispatcher?.onBackPressed()
            }.also { disposables.add(it) }

        binding.tvSave.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                getNoteViewModel().onDoneClicked()
                val value = binding.etNote.text?.toString()?.trim()
                // Empty or whitespace-only text is sent as null. Otherwise the field is read and
                // trimmed again, so "  hi " is sent as "hi".
                getNoteViewModel().askAnswer(
                    value.takeIf { !it.isNullOrEmpty() }?.let { binding.etNote.text?.toString()?.trim() }
                )
            }.also { disposables.add(it) }

        getNoteViewModel().noteState.observe(viewLifecycleOwner, { state ->
            val title = state.title
            // The title and question label are only ever shown here; a later null does not hide
            // them.
            if (title != null) {
                binding.tvTitle.show()
                binding.tvTitle.text = title
            }

            val questionLabel = state.questionLabel
            if (questionLabel != null) {
                binding.tvQuestionLabel.show()
                binding.tvQuestionLabel.text = questionLabel
            }

            state.text?.let {
                // Empty text is not written, so the field keeps whatever it already holds.
                if (it.isNotEmpty()) binding.etNote.setText(it)
            }

            if (!state.limitVisible) {
                binding.tvLimit.hide()
            } else {
                // This counter uses the untrimmed state text, so "ab " shows 3, while the
                // charCountState observer counts trimmed text. The keyboard opens 500 ms later,
                // only when the limit is visible.
                binding.tvLimit.text = "${state.text?.length ?: 0}/${state.maxLength}"
                binding.tvLimit.postDelayed({
                    binding.etNote.showKeyboard()
                }, 500)
            }

            binding.etNote.requestFocus()

            state.hint?.let { binding.etNote.hint = it }

            // The cursor goes to the trimmed length: for "note  " it lands after "note", before
            // the trailing spaces.
            binding.etNote.setSelection(binding.etNote.text.toString().trim().length)

            if (state.readOnly) {
                binding.etNote.isEnabled = false
                binding.etNote.hide()
            } else {
                binding.etNote.isEnabled = true
                binding.etNote.show()
                // Each non-read-only emission adds another textChanges subscription to
                // disposables. RxBinding emits the current text on subscribe, so validation runs
                // at once.
                binding.etNote.textChanges()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoteTextChangeAction(this))
                    .also { disposables.add(it) }
            }
        })

        getNoteViewModel().charCountState.observe(viewLifecycleOwner, {
            // Only pinned parcels update the counter. The pair's first value flags that the limit
            // is reached, and its second is the maximum, so 120 characters against 100 shows
            // "120/100".
            if (parcel.isPinned) {
                val textLen = (binding.etNote.text ?: "").trim().length
                binding.tvLimit.text = "$textLen/${it.second}"
                if (it.first) {
                    binding.tvLimitReached.show()
                    binding.tvLimitReached.text =
                        uiCopiesProvider.getCopy(UiCopyKey.MAX_LENGTH_REACHED, it.second)
                    // This overrides the button state set by NoteTextChangeAction until the next
                    // text change.
                    updateSaveButtonState(true)
                } else {
                    binding.tvLimitReached.hide()
                    updateSaveButtonState(false)
                }
            }
        })

        getNoteViewModel().eventState.observe(viewLifecycleOwner, { event ->
            when (event) {
                // Shows a non-cancelable progress dialog with a transparent window; it is skipped
                // when no context is attached.
                TextEditorViewModel.EditorEvent.Save -> {
                    context?.let {
                        progressDialog = Dialog(it)
                        progressDialog?.setContentView(R.layout.progress_dialog)
                        progressDialog?.setCancelable(false)
                        progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        progressDialog?.show()
                    }
                }
                is TextEditorViewModel.EditorEvent.ErrorOccurred -> {
                    progressDialog?.dismiss()
                    context?.let {
                        // The error has only an OK button and no follow-up action.
                        showError(
                            this,
                            it,
                            event.errorType.message,
                            uiCopiesProvider.getCopy(UiCopyKey.OK),
                            null
                        )
                    }
                }
                TextEditorViewModel.EditorEvent.Back -> {
                    progressDialog?.dismiss()
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        })

        // The parcel reaches the view model only after all observers are attached.
        getNoteViewModel().bindNote(parcel)
        getNoteViewModel().trackScreenView()
        binding.tvClose.text = uiCopiesProvider.getCopy(UiCopyKey.CANCEL)
        binding.tvSave.text = uiCopiesProvider.getCopy(UiCopyKey.SAVE)
    }
}
