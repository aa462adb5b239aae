package app.selection

/**
 * How an option of the option selector is shown: with a check box or a radio button.
 */
enum class DisplayMode {
    CHECK_BOX,
    RADIO_BUTTON
}
