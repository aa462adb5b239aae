package app.profile.edit

/**
 * Click action that removes its submit button from the pager.
 */
class DeleteButtonAction(
    private val viewModel: TabPagerOwner,
    val button: TabPagerOwner.PageButton.SubmitButton
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteButton(button)
    }
}
