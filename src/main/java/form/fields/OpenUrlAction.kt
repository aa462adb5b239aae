/*
 * Opens the URL field's text through the form host, only when the field is not interactive and the
 * text is non-empty.
 */
package form.fields

class OpenUrlAction(private val field: UrlFormView) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        field.apply {
            if (!isInteractive()) {
                val item: String = urlInput.text.toString()
                if (item.isNotEmpty()) {
                    // Prefix a scheme when the entered address has none.
                    val cleanUrl =
                        run {
                            if (!item.startsWith("http://") && !item.startsWith("https://")) {
                                "http://$item"
                            } else {
                                item
                            }
                        }
                    formBuilderContract.openUrl(cleanUrl.trim())
                }
            }
        }
    }
}
