/*
 * Global optional handler called with two strings when an email is selected.
 */
package app.navigation

  object WorkEmailCallbacks {
    var onEmailSelected: ((String, String) -> Unit)? = null
  }
