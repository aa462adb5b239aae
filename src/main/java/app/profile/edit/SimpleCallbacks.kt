/*
 * Global slot for one click callback; each assignment replaces the previous one.
 */
package app.profile.edit

object SimpleCallbacks {
    var onClick: (() -> Unit)? = null
}
