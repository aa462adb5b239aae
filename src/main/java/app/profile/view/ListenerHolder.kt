/*
 * Holds one global, nullable callback for product form data; each assignment replaces the previous
 * one.
 */
package app.profile.view

object ListenerHolder {
    var listener: ((AddOrEditProductFormData) -> Unit)? = null
}
