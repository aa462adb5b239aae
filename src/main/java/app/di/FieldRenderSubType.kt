package app.di

/**
 * Render sub type of a form field; values the app does not know decode as OTHER.
 */
enum class FieldRenderSubType {
    OTHER
}
