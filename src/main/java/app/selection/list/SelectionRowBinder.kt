/*
 * Lets a selection row's view holder serve as a SelectionBinding while keeping its own view names:
 * each SelectionBinding member is a default getter that returns one of the holder's properties. An
 * implementer supplies only the properties in the first block and bindItem. The binding helpers
 * can then read views, the text resolver and the row position from the holder itself, and
 * re-binding through them ends in the holder's own bindItem. The two top-level functions let
 * callers pass the text source as a plain argument.
 */
package app.selection.list

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.selection2.SelectableCell
import app.ui.binding3.NoteShortListBinding
import layouts.TopTagsBinding
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import ui.binding.AnswerItemBinding
import valdarel.SelectionCellDisplayConfig
import zensaren.SelectionInformationBinding

/**
 * A selection row as its view holders name its parts: [SelectionBinding] under the holders' names,
 * so the binding helpers work on the holders themselves.
 */
internal interface SelectionRowBinder : SelectionBinding {
    val divider: View
    val bottomSpacer: FrameLayout
    val selectedBy: AnswerItemBinding
    val dataContainer: ConstraintLayout
    val topTags: TopTagsBinding
    val selectionInformation: SelectionInformationBinding
    val favouriteNote: NoteShortListBinding
    /**
     * The resolver that rows read copy text through; remoteConfig returns this same object.
     */
    val platformConstantCopyProvider: TextResolver

    /**
     * Does the real binding of one cell; rebind forwards here with unchanged arguments.
     */
    fun bindItem(item: SelectableCell, position: Int)

    override val collapsedView: View get() = divider
    override val expandedContainer: FrameLayout get() = bottomSpacer
    override val selectedByBinding: AnswerItemBinding get() = selectedBy
    override val rootLayout: ConstraintLayout get() = dataContainer
    override val inboundBinding: TopTagsBinding get() = topTags
    override val buttonsBinding: SelectionInformationBinding get() = selectionInformation
    override val shortListBinding: NoteShortListBinding get() = favouriteNote
    override val remoteConfig: TextResolver get() = platformConstantCopyProvider
    /**
     * Casts the implementer to RecyclerView.ViewHolder, so only a ViewHolder may implement this
     * interface; anything else throws ClassCastException. The position is RecyclerView.NO_POSITION
     * (-1) while the holder is not bound to an adapter item.
     */
    override val rowPosition: Int get() = (this as RecyclerView.ViewHolder).bindingAdapterPosition

    override fun rebind(item: SelectableCell, position: Int) = bindItem(item, position)
}

/** [bindInterestLevel] with the level names' resolver given as the first argument. */
internal fun bindInterestLevel(textResolver: TextResolver, binding: SelectionInformationBinding, displayConfig: SelectionCellDisplayConfig) =
    with(textResolver) { binding.bindInterestLevel(displayConfig) }

/** [bindSelectionReason] with the copies given as the first argument. */
internal fun bindSelectionReason(uiCopiesProvider: UiCopiesFormatter, binding: SelectionInformationBinding, displayConfig: SelectionCellDisplayConfig) =
    with(uiCopiesProvider) { binding.bindSelectionReason(displayConfig) }
