/*
 * Contract that lets the host query child tabs for edits and discard them.
 */
package app.myinfo2

interface UnsavedChangesAware {
    fun hasUnsavedChanges(): Boolean
    fun saveDraft()
    fun discardChanges()
    fun onTabHidden()
}
