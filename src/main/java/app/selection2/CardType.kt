package app.selection2

/**
 * The card template type as the exhibitor list names it.
 */
typealias CardType = CardConfigurationType
