/*
 * Contract for turning a text id into a string, and it never returns null.
 */
package app.displaynote

interface TextResolver {
    fun resolve(textId: String): String
}
