/*
 * Adds a summary text, which bindDefault shows in the speakers row of the detail card.
 */
package app.agenda4

interface ExtendedAgendaDisplayable : AgendaDisplayable {
    val summary: CharSequence?
}
