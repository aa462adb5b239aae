package app.ui.state

/** The names the screens import the error mapper by. */
typealias UiErrorMapper = UiErrorException.UiErrorMapper
typealias ErrorMapper = UiErrorException.UiErrorMapper
