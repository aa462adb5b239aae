package message

/**
 * The user's answer to one field of a form.
 */
class FormAnswer(private val key: String, val value: String) {
    fun key(): String = key

    override fun toString(): String = "FormAnswer(key='$key', value='$value')"
}
