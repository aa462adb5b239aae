/*
 * Contract for anything that supplies a display label string.
 */
package app.event.model

interface Labeled {
    val label: String
}
