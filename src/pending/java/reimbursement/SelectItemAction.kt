package reimbursement

class SelectItemAction(private val fragment: ReimbursementFragment, private val position: Int) : () -> Unit {
    override fun invoke() {
        // Selection goes through the fragment's view model with the row position captured at
        // construction.
        fragment.viewModel.selectItem(position)
    }
}
