package agenda3

/** A tap on one part's note icon in a multi-part cell, reported with the cell's position. */
class DaySelectForwarder(private val holder: CoreAgendaViewHolder) : (Int) -> Unit {
    override fun invoke(part: Int) {
        holder.clickRelay.accept(AgendaAction.DaySelected(holder.itemPosition, part))
    }
}
