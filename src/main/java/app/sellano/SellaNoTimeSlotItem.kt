/*
 * Row models for a time-slot list: day headers and selectable slots, told apart by view type 101
 * or 102.
 */
package app.sellano

import app.ui.state.Identifiable

interface SellaNoTimeSlotItem : Identifiable {
    fun getViewType(): Int

    data class SellaNoTimeSlotHeaderCellViewModel(
        val dayDisplayable: String
    ) : SellaNoTimeSlotItem {
        override fun getViewType(): Int {
            return 101
        }

        /**
         * Headers use their day text as identity, so two headers with the same text share an id.
         */
        override fun getItemId(): Any {
            return dayDisplayable
        }
    }

    data class SellaNoTimeSlotCellViewModel(
        val id: String,
        val timeSlotDisplayable: String,
        val selected: Boolean
    ) : SellaNoTimeSlotItem {
        override fun getViewType(): Int {
            return 102
        }

        override fun getItemId(): Any {
            return id
        }
    }
}
