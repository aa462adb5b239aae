package reimbursement

class SelectItemAction(private val fragment: ReimbursementFragment, private val position: Int) : () -> Unit {
    override fun invoke() {
        // The receipt at the row position captured at construction is deleted through the
        // fragment's view model.
        fragment.viewModel.deleteReceipt(position)
    }
}
