/*
 * Empties the owning NumberFormView's input whenever invoked, which lets it serve as a click
 * subscriber.
 */
package form.fields

class NumberClearAction(val owner: NumberFormView) : (Unit) -> Unit {
    override fun invoke(unused: Unit) {
        owner.numberInput.setText(null)
    }
}
