/*
 * A single shared Route instance that adds no members.
 */
package app.ui

object SecondaryRoute : Route()
