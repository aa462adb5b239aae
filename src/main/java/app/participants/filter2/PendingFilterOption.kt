/*
 * Declares a memberless singleton FilterOption, told apart from its siblings by identity.
 */
package app.participants.filter2

internal object PendingFilterOption : FilterOption()
