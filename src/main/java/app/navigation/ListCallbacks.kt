/*
 * Global optional hooks for item changes, refresh, messages, failures and navigation with
 * RefreshCallbacks.
 */
package app.navigation

object ListCallbacks {
    var onItemChanged: ((MenuItem, Any) -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var onMessage: ((String) -> Unit)? = null
    var onFailure: ((Throwable) -> Unit)? = null
    var onNavigate: ((String, RefreshCallbacks) -> Unit)? = null
}
