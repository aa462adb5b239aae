/*
 * Forwards each note text change to the view model, then allows saving only when the trimmed text
 * differs from the parcel's actionUrl and fits the character limit.
 */
package app.callbacks

class NoteTextChangeAction(
    private val fragment: NotepadFragment,
) : (CharSequence) -> Unit {
    override fun invoke(p1: CharSequence) {
        fragment.getNoteViewModel().onTextChanged(p1.toString())

        // Saving is blocked when nothing changed or the text exceeds the limit.
        val isInvalid = p1.length == 0 && fragment.parcel.actionUrl.isNullOrEmpty() ||
            p1.toString().trim() == fragment.parcel.actionUrl.orEmpty() ||
            (
                p1.toString().length >
                    (
                        fragment.getNoteViewModel().charCountState.value?.second
                            ?: 0
                        )
                )

        // With no charCountState value yet, the limit falls back to 0, so any non-empty text
        // disables saving.
        fragment.updateSaveButtonState(isInvalid)

        fragment.binding.tvSave.isEnabled = !isInvalid
    }
}
