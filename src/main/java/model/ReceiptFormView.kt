package model

/**
 * How the ticket-transfer menu is shown to the logged-in participant; a name the app doesn't know
 * reads as Hide.
 */
enum class ReceiptFormView {
    Hide,
}
