package app.selection

/**
 * Holds the callbacks for the Option Selector screen.
 */
public object OptionSelectorCallbacks {
    /**
     * Callback function to be executed when an option is clicked.
     * It receives the identifier of the clicked option.
     */
    public var onOptionClick : ((Any) -> Unit)? = null
    /**
     * Callback function to be executed when the selection is applied.
     * It receives the identifiers of the selected options.
     */
    public var onSelectionChanged : ((List<Any>) -> Unit)? = null
}
