/*
 * Describes the views of one selectable row and the shared logic that fills them. Implementers
 * expose their sub-bindings, copy formatter, text resolver and current rowPosition. The helper's
 * extension functions set copy texts, choose between the expanded and collapsed layouts, publish
 * the row's click streams as SelectionEvents, and apply partial updates from change payloads. When
 * no payload narrows the change, they fall back to the implementer's rebind.
 */
package app.selection.list

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding4.view.clicks
import sharing.bindSharedBy
import com.jakewharton.rxrelay3.PublishRelay
import zensaren.SelectionInformationBinding
import layouts.TopTagsBinding
import app.ui.listeners.ViewVisibility
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.binding3.NoteShortListBinding
import ol.ShortListBinder
import android.widget.TextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.selection2.SelectableCell
import staticdata.TextResolver
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import ui.binding.AnswerItemBinding
import copies.CopyKeys
import java.util.concurrent.TimeUnit

interface SelectionBinding {
    val rootLayout: ConstraintLayout
    val inboundBinding: TopTagsBinding
    val buttonsBinding: SelectionInformationBinding
    val shortListBinding: NoteShortListBinding
    val selectedByBinding: AnswerItemBinding
    val expandedContainer: FrameLayout
    val collapsedView: View
    val uiCopiesProvider: UiCopiesFormatter
    val remoteConfig: TextResolver
    val rowPosition: Int

    object SelectionBindingHelper {


        /**
         * Fills copy that does not depend on the row's item. The casts throw ClassCastException if
         * the label or value view is not a TextView. LinkMovementMethod lets links in the value
         * text respond to taps.
         */
        fun SelectionBinding.bindTexts(uiCopiesProvider: UiCopiesFormatter) {
            val binding = this

            binding.inboundBinding.inboundFromText.text = uiCopiesProvider.formatCopy(CopyKeys.INBOUND_FROM)
            binding.inboundBinding.sponsoredText.text = uiCopiesProvider.formatCopy(CopyKeys.SPONSRED)

            binding.buttonsBinding.agendaDescription.text = uiCopiesProvider.formatCopy(UiCopyKey.HOSTED)
            binding.buttonsBinding.metaContainer.text = uiCopiesProvider.formatCopy(UiCopyKey.HOSTED)

            (binding.selectedByBinding.labelView as TextView).text = uiCopiesProvider.formatCopy(CopyKeys.SELECTED_BY)
            (binding.selectedByBinding.valueView as TextView).movementMethod = LinkMovementMethod()



            binding.buttonsBinding.timeAndLocation.run {
                tooltipText.text = binding.remoteConfig.resolveText("selectionInterestLevel", "INTERESTED")

                tooltipBox.text = binding.remoteConfig.resolveText("selectionInterestLevel", "VERY_INTERESTED")
            }


        }



        /**
         * Shows the expanded container only for a collapsible item that is not the last row. For
         * example, with itemCount 5, a collapsible item at position 4 still shows the collapsed
         * view, and so does a non-collapsible item at any position.
         */
        fun SelectionBinding.updateLastItemVisibility(item: SelectableCell, position: Int, itemCount: Int) {


            if (item.displayAndSelectionConfig.isCollapsible && position != itemCount - 1) {
                ViewVisibility.show(expandedContainer)
                ViewVisibility.hide(collapsedView)
            } else {
                ViewVisibility.hide(expandedContainer)
                ViewVisibility.show(collapsedView)
            }
        }


        /**
         * Builds five click streams and hands each to clickRelay inside a SelectionEvent without
         * subscribing, so whoever consumes the relay subscribes and owns their lifetime. Each call
         * pushes a new set of five events.
         */
        fun SelectionBinding.bindClicks(clickRelay: PublishRelay<SelectionEvent>) {

            // Every stream keeps the first click per 500 ms and maps it to rowPosition as read at
            // the moment of the click. It then drops clicks whose position is -1 and delivers on
            // the main thread.
            val clicks = rootLayout.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map { rowPosition }
                .filter { t -> t != -1 }
                .observeOn(AndroidSchedulers.mainThread())

            clickRelay.accept(SelectionEvent.CountChangedEvent(clicks))

            val selectedByClickListener = selectedByBinding.valueView.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map { rowPosition }
                .filter { t -> t != -1 }
                .observeOn(AndroidSchedulers.mainThread())

            clickRelay.accept(SelectionEvent.ReasonChangedEvent(selectedByClickListener))

            val shortListClickListener = (shortListBinding.shortListIcon as android.view.View).clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map { rowPosition }
                .filter { t -> t != -1 }
                .observeOn(AndroidSchedulers.mainThread())

            clickRelay.accept(SelectionEvent.LevelChangedEvent(shortListClickListener))


            // The message list's clicks go out as a DismissedEvent, and the category scroll's
            // clicks as a SponsorClickedEvent.
            val interestedClickListener = buttonsBinding.timeAndLocation.messageList.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map { rowPosition }
                .filter { t -> t != -1 }
                .observeOn(AndroidSchedulers.mainThread())

            clickRelay.accept(SelectionEvent.DismissedEvent(interestedClickListener))

            val veryInterestedClickListener = buttonsBinding.timeAndLocation.categoryScroll.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map { rowPosition }
                .filter { t -> t != -1 }
                .observeOn(AndroidSchedulers.mainThread())

            clickRelay.accept(SelectionEvent.SponsorClickedEvent(veryInterestedClickListener))



        }

        /**
         * Null or empty payloads mean a full rebind. Otherwise each payload is read as a list of
         * change tags, and each tag refreshes only its part of the row.
         */
        fun SelectionBinding.applyChangePayloads(item: SelectableCell, payloads: List<Any?>?, position: Int) {
            if (payloads.isNullOrEmpty())
                rebind(item, position)
            else {
                payloads.forEach {
                    // The cast checks only that the payload is a List. A non-String element throws
                    // ClassCastException when its tag is read below.
                    val payload = it as MutableList<String>

                    payload.forEach {


                        // Tags match by substring and the first matching branch wins. For example,
                        // the tags ReasonChanged and SelectedByChanged refresh the selection
                        // reason and then the shared-by info, with no full rebind.
                        if (it.contains("ShortListChanged")) {

                            ShortListBinder.bind(shortListBinding, item.shortListed, null)

                        } else if (it.contains("ReasonChanged")) {

                            bindSelectionReason(uiCopiesProvider,buttonsBinding, item.displayAndSelectionConfig)
                        } else if (it.contains("InterestLevelChanged")) {

                            bindInterestLevel(remoteConfig,buttonsBinding, item.displayAndSelectionConfig)
                        } else if (it.contains("MarkAgainstMeetingCapChanged")) {

                            // MarkAgainstMeetingCapChanged refreshes the same interest-level views
                            // as InterestLevelChanged.
                            bindInterestLevel(remoteConfig,buttonsBinding, item.displayAndSelectionConfig)
                        } else if (it.contains("SelectedByChanged")) {

                            bindSharedBy(uiCopiesProvider, selectedByBinding, item.displayAndSelectionConfig.sharedByInfo)
                        } else {
                            // Each unrecognised tag triggers its own full rebind, even when other
                            // tags were already applied.
                            rebind(item, position)

                        }
                    }
                }
            }
        }

    }

    fun rebind(item: SelectableCell, position: Int)


}
