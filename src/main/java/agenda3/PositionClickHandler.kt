/*
 * Converts a row index into a DayFocused action tagged with the holder's adapter position.
 */
package agenda3

class PositionClickHandler(
    private val holder: CoreAgendaViewHolder
): (Int) -> Unit {
    override fun invoke(innerPosition: Int) {
        holder.clickRelay.accept(AgendaAction.DayFocused(holder.itemPosition, innerPosition))

    }
}
