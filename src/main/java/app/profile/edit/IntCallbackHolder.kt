/*
 * Holds one process-wide, nullable callback that receives an optional index.
 */
package app.profile.edit

object IntCallbackHolder {
    var onIndexChanged: ((Int?) -> Unit)? = null
}
