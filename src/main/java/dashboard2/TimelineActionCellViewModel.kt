/*
 * Defines the two row models of the timeline action list: data rows describing one action and
 * header rows carrying a title. Each reports a fixed cellType, 102 for data and 101 for header,
 * which tells them apart.
 */
package dashboard2

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.ui.CompletionState
import app.ui.listeners.AgendaTypeAdapter

sealed interface TimelineActionCellViewModel{

    val cellType :Int

    /**
     * actionCompletionState and actionButton may be null, and metadata is null when it is not
     * given.
     */
    data class TimelineActionDataCellViewModel(
        val entityId: String?,
        @DrawableRes val iconId:Int,
        val actionName: AgendaTypeAdapter<TimelineAction>,
        val actionDateString: String?,
        val actionCompletionState: AgendaTypeAdapter<CompletionState>?,
        @ColorInt val actionCompletionColor: Int,
        val actionButton: AgendaTypeAdapter<ActionButtonState>?,
        val supported:Boolean,
        @DrawableRes val programThemeDrawable:Int,
        val additionalMessage: String?,
        val metadata: Map<String,Any>?=null
        ):TimelineActionCellViewModel{
        /**
         * Being declared in the body with a getter, this takes no part in equals, hashCode or
         * copy.
         */
        override val cellType: Int
            get() = 102
    }

    data class TimelineActionHeaderCellViewModel(
        val title : String,
        val topPadding: Float = 12f
    ):TimelineActionCellViewModel{
        override val cellType: Int
            get() = 101
    }
}
