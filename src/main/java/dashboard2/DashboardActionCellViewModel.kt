package dashboard2

import app.ui.listeners.AgendaTypeAdapter
import app.ui.state.Identifiable

/**
 * Represents a action cell viewmodel in a grid of actions
 */
interface DashboardActionCellViewModel : Identifiable {
	/**
	 * Action title
	 */
	val actionDisplayable: String

	/**
	 * icon Id
	 */
	val iconId: Int

	/**
	 * icon Background Id color
	 */
	val iconBgColorId: Int

	/**
	 * icon image size image size
	 */
	val imageSize: Int

	/**
	 * text size for the cell
	 */
	val textSize: Int

	/**
	 * card elevation
	 */
	val cardElevation: Int

	/**
	 * Grid cell shown while offline; imageSize, textSize, cornerRadius and cardElevation default
	 * to 42, 15, 4 and 10.
	 */
	data class DashboardOfflineGridCellViewModel(
		val id: String,
		override val iconId: Int,
		override val iconBgColorId: Int,
		override val actionDisplayable: String,
		override val imageSize: Int = 42,
		override val textSize: Int = 15,
		val cornerRadius: Int = 4,
		override val cardElevation: Int = 10,
		val eventId: String
	) : DashboardActionCellViewModel {

		/**
		 * Identity comes from actionDisplayable, not id, so two cells with the same title count as
		 * the same item.
		 */
		override fun getItemId(): Any {
			return actionDisplayable
		}
	}


	/**
	 * Grid cell built from an agenda action; title and identity both come from actionType.name.
	 */
	data class DashboardGridActionCellViewModel(
		val id: Any?,
		override val iconId: Int,
		override val iconBgColorId: Int,
		val actionType: AgendaTypeAdapter<*>,
		override val imageSize: Int,
		override val textSize: Int,
		val cornerRadius: Int,
		override val cardElevation: Int,
		val metadata: Map<String, Any>?,
		val entityId: String?
	) : DashboardActionCellViewModel {

		/**
		 * Derived rather than stored, so the title always matches actionType.
		 */
		override val actionDisplayable: String
			get() = actionType.label

		/**
		 * Item identity is the action name; two actions sharing a name are treated as one item.
		 */
		override fun getItemId(): Any {
			// FIXME: I'm assuming action name is unique for now. Need a generic way to calculate
			return actionType.label
		}
	}
}
