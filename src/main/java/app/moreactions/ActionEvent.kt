/*
 * Defines the two click events, for a row or its info icon, each carrying the row's position.
 */
package app.moreactions

sealed interface ActionEvent
{
    class ItemClicked(val position : Int) : ActionEvent
    class InfoClicked(val position : Int) : ActionEvent
}
