/*
 * Validates chips typed into a chip field against the limits in its ChipFieldState and reports the
 * results through three SharedFlows. start copies the initial chips into a private list. addChip
 * checks the entry and, if it passes, emits the chip with its index and then appends it. submit
 * enforces the minimum count, hands the list to the shared holder's callback, and emits a done
 * event. Each flow buffers one event and drops the oldest on overflow, so tryEmit never suspends,
 * but events emitted while nothing collects are lost.
 */
package app.zalrarel

import androidx.core.util.PatternsCompat
import app.ui.ScopedViewModel
import com.norrovan.profile.edit.data.FieldType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.regex.Pattern
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

class ChipInputPresenter @AssistedInject constructor(
    private val uiCopies: UiCopiesFormatter,
    @Assisted private val state: ChipFieldState,
) : ScopedViewModel(), ChipInputView, UiCopiesHolder {

    private val errorEvents = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = DROP_OLDEST)
    private val chipAddedEvents = MutableSharedFlow<Pair<String, Int>>(extraBufferCapacity = 1, onBufferOverflow = DROP_OLDEST)
    private val doneEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = DROP_OLDEST)
    /**
     * Empty until start runs; start appends, so each call adds state.chips again.
     */
    private val chips = ArrayList<String>()

    override val uiCopiesProvider: UiCopiesFormatter get() = uiCopies

    override fun errors(): SharedFlow<String> = errorEvents.asSharedFlow()

    override fun chipAdded(): SharedFlow<Pair<String, Int>> = chipAddedEvents.asSharedFlow()

    override fun submit() {
        // Example: minCount 2 with one chip emits the formatted minimum message and returns
        // without calling the callback or emitting done.
        state.minCount?.let { min ->
            if (min > chips.size) {
                val message = if (state.fieldType == FieldType.EMAIL_LIST) {
                    uiCopies.formatCopy(UiCopyKey.MINIMUM_EMAILS, min)
                } else {
                    uiCopies.formatCopy(UiCopyKey.MINIMUM_TAGS, min)
                }
                errorEvents.tryEmit(message)
                return
            }
        }
        // Passes the live list rather than a copy; with no callback set, done is still emitted.
        state.listenerHolder.callback?.invoke(chips)
        doneEvents.tryEmit(Unit)
    }

    override fun addChip(chip: String) {
        // Checks run in the order format, duplicate, length, count, so only the first failure is
        // reported.
        if (state.fieldType == FieldType.EMAIL_LIST) {
            val emailRegex = PatternsCompat.EMAIL_ADDRESS
            if (!emailRegex.matcher(chip).matches()) {
                errorEvents.tryEmit(uiCopies.formatCopy(UiCopyKey.INVALID_EMAIL))
                return
            }
        } else if (state.fieldType == FieldType.TAGS) {
            // ASCII letters and digits only; an empty chip fails here because + needs at least one
            // character.
            val pattern = Pattern.compile("^[a-zA-Z0-9]+$")
            if (!pattern.matcher(chip).matches()) {
                errorEvents.tryEmit(uiCopies.formatCopy(UiCopyKey.ALPHANUMERIC_ALLOWED))
                return
            }
        }
        // Case-insensitive: with "Kotlin" present, "kotlin" is rejected.
        if (chips.any { it.equals(chip, ignoreCase = true) }) {
            val message = if (state.fieldType == FieldType.EMAIL_LIST) {
                uiCopies.formatCopy(UiCopyKey.DUPLICATE_EMAIL_NOT_ALLOWED)
            } else {
                uiCopies.formatCopy(UiCopyKey.DUPLICATE_TAG_NOT_ALLOWED)
            }
            errorEvents.tryEmit(message)
            return
        }
        // Compares UTF-16 char count against the Long limit.
        state.minLength?.let { min ->
            if (chip.length < min) {
                errorEvents.tryEmit(uiCopies.formatCopy(UiCopyKey.MINIMUM_CHARACTERS, min))
                return
            }
        }
        state.maxLength?.let { max ->
            if (chip.length > max) {
                errorEvents.tryEmit(uiCopies.formatCopy(UiCopyKey.MAXIMUM_CHARACTERS, max))
                return
            }
        }
        state.maxCount?.let { max ->
            if (chips.size >= max) {
                val message = if (state.fieldType == FieldType.EMAIL_LIST) {
                    uiCopies.formatCopy(UiCopyKey.MAXIMUM_EMAILS, max)
                } else {
                    uiCopies.formatCopy(UiCopyKey.MAXIMUM_TAGS, max)
                }
                errorEvents.tryEmit(message)
                return
            }
        }
        // Emitted before the add, so the index is the position the chip takes, for example 0 for
        // the first.
        chipAddedEvents.tryEmit(Pair(chip, chips.size))
        chips.add(chip)
    }

    override fun removeChip(chip: String) {
        // Removes only the first exact, case-sensitive match, does nothing if the chip is absent,
        // and emits no event.
        chips.remove(chip)
    }

    override fun done(): SharedFlow<Unit> = doneEvents.asSharedFlow()

    override fun start() {
        chips.addAll(state.chips)
    }

    /**
     * Returns the mutable backing list itself, so it reflects later adds and removes.
     */
    override fun chips(): List<String> = chips

    /**
     * Dagger supplies uiCopies, and the caller passes the state to create.
     */
    @AssistedFactory
    interface Factory {
        fun create(state: ChipFieldState): ChipInputPresenter
    }
}
