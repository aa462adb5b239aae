/*
 * Singleton with no members and no state.
 */
package app.plugins.selection

object NoOpHolder
