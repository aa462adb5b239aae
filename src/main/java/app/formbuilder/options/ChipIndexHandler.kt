/*
 * Adapts a chip position callback into a selectOption call on the view.
 */
package app.formbuilder.options

internal class ChipIndexHandler(private val view: OptionSelectorView) : Function1<Int, Unit> {
	override fun invoke(position: Int) {

		view.selectOption(position)
	}

}
