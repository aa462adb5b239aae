/*
 * On each Int, fetches the fragment's view model and selects that item index.
 */
package acceptreject

internal class ViewIntSetterX(private val fragment: AcceptRejectListingFragment) : Function1<Int, Unit> {
  override fun invoke(integer: Int) {
    val view = fragment.getViewModel()
    view.selectItem(integer)
  }
}
