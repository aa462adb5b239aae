package acceptreject

/**
 * A stream of clicks that an accept/reject list row hands to the screen through the adapter's
 * events relay; each subclass carries the clicks of one control.
 */
abstract class ItemClickEvent
