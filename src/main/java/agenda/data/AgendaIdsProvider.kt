/*
 * Exposes a read-only list of string labels to whoever holds one.
 */
package agenda.data

interface AgendaIdsProvider {
    val labels: List<String>
}
