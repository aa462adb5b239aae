package activitylisting

interface PositionedAction {

    /**
     * Each case carries only the adapter position of the row it acted on, with no item id.
     */
    class ItemPressed(val position: Int) : PositionedAction
    class ItemLongPressed(val position: Int) : PositionedAction
    class ItemSwiped(val position: Int) : PositionedAction
    class ItemSelected(val position: Int) : PositionedAction
    class ItemMoved(val position: Int) : PositionedAction
}
