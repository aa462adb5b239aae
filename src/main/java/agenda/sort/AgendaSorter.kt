/*
 * Sorts a sequence of agenda items as a plugin transform, choosing the comparator from the sort
 * mode fixed at construction: start time for TIME, title for NAME. The sorting runs when the
 * returned sequence is iterated, and clear has no state to reset.
 */
package agenda.sort

import app.plugins.Plugin
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

class AgendaSorter(
	private val sortMode : SortMode
) : Plugin<ScheduleProgramAgenda> {
	class AgendaTimeComparator : Comparator<ScheduleProgramAgenda> {
		override fun compare(
			o1 : ScheduleProgramAgenda,
			o2 : ScheduleProgramAgenda
		) : Int {
			return compareValues(
				o1.timeBound.timeFrom,
				o2.timeBound.timeFrom
			)
		}
	}
	
	class AgendaTitleComparator : Comparator<ScheduleProgramAgenda> {
		override fun compare(
			o1 : ScheduleProgramAgenda,
			o2 : ScheduleProgramAgenda
		) : Int {
			return compareValues(o1.title, o2.title)
		}
	}
	
	override fun transform(
		list : Sequence<out ScheduleProgramAgenda>
	) : Sequence<ScheduleProgramAgenda> {
		// The when has no else branch, so adding a SortMode value stops this compiling until it
		// gets a branch here.
		return when (sortMode) {
			SortMode.TIME -> list.sortedWith(AgendaTimeComparator())
			SortMode.NAME -> list.sortedWith(AgendaTitleComparator())
		}
	}
	
	
	override fun clear() {
	}
	
}
