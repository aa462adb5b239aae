/*
 * Callback that receives each option-selector view state to render.
 */
package app.formbuilder.options

interface FilterResultListener {
  fun render(viewState: OptionSelectorViewModel.ViewState)
}
