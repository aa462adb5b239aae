/*
 * Orders type adapters by label; compareValues puts a null label before any non-null one.
 */
package app.agenda.filter

import app.ui.listeners.AgendaTypeAdapter

class MetaTitleComparator<T> : Comparator<AgendaTypeAdapter<*>> {

    override fun compare(
        o0: AgendaTypeAdapter<*>,
        o1: AgendaTypeAdapter<*>
    ): Int {
        return compareValues(o0.label, o1.label)
    }
}
