/*
 * Declares one operation, clear(), for implementers to provide.
 */
package app.ui

interface Clearable {
    fun clear()
}
