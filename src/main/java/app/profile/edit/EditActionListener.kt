/*
 * Contract for one edit page: submit, cancel, item clicks and a validity check.
 */
package app.profile.edit

interface EditActionListener {
    fun onSubmit()
    fun onCancel()
    fun onItemClicked(position: Int)
    fun isValid(): Boolean
}
