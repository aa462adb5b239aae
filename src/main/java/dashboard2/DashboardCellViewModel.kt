/*
 * Defines the dashboard cell kinds as a sealed set, each tagged by an integer cellType: 1 for a
 * program card, 2 for an event action row.
 */
package dashboard2

import app.ui.listeners.AgendaTypeAdapter

/**
 * Base class for dashboard cells
 */
sealed interface DashboardCellViewModel {

  /**
   * Each implementation fixes its own constant here to tell cell kinds apart.
   */
  val cellType: Int

  /**
   * Viewmodel point to a program card for a dashboard
   */
  data class ProgramCardCellViewModel(
    val programId: String,
    val programImageId: Int,
    val backgroundId: Int,
    val programName: String,
    val location: String?,
    val dateString: String?,
    val programActions: List<DashboardActionCellViewModel.DashboardGridActionCellViewModel>,
    val timelineActions: List<TimelineActionCellViewModel.TimelineActionDataCellViewModel>,
    val isProgramCompleted: Boolean,
    val programHeaderImageUrl: String?
  ) : DashboardCellViewModel {
    override val cellType = 1
  }

  /**
   * Every field has a default, so an empty instance can be built, with iconId 0 and the rest null.
   */
  data class EventActionCellViewModel(
		val iconId: Int? =0,
		val actionName: String? = null,
		val stateText: String? = null,
		val buttonText: String? = null,
		val type: AgendaTypeAdapter<EventActionType>? = null
  ) : DashboardCellViewModel {
    override val cellType = 2
  }
}
