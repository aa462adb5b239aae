/*
 * ListMode variant; the companion holds a shared instance with code 101.
 */
package app.plugins.selection

class CollapsedListMode(code: Int): ListMode(code) {

    companion object {
        val collapsed = CollapsedListMode(101)
    }
}
