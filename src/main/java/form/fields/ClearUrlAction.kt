/*
 * Clears the URL field's input text when invoked with Unit.
 */
package form.fields

class ClearUrlAction(private val field: UrlFormView) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        field.urlInput.setText(null)
    }
}
