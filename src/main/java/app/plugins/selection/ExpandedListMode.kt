/*
 * ListMode variant; the companion holds a shared instance with code 102.
 */
package app.plugins.selection

class ExpandedListMode(code: Int): ListMode(code) {

    companion object {
        val expanded = ExpandedListMode(102)
    }
}
