package agenda3

/** A tap on one part's star in a multi-part cell, reported with the cell's position. */
class DayTapForwarder(private val holder: CoreAgendaViewHolder) : (Int) -> Unit {
    override fun invoke(part: Int) {
        holder.clickRelay.accept(AgendaAction.DayClicked(holder.itemPosition, part))
    }
}
