/*
 * A callback that casts its argument to Int and reports it as the clicked cell.
 */
package dashboard

internal class TabSelectionHandler(private val instance: ProgramTimelineFragment) : Function1<Any?, Unit> {
    override fun invoke(v: Any?): Unit = with (v as Int) {
        instance.viewModel.onCellClicked( this)
    }
}
