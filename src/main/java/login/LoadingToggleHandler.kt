/*
 * Negates the view model's progress flag and stores each received integer beside it.
 */
package login

class LoadingToggleHandler(private val viewModel: LoginViewModel):
    Function1<Int,Unit> {

    override fun invoke(it: Int) {
        val toggled =Pair(viewModel.progress.value!!.first.not(),it)
        viewModel.progress.value = toggled
    }
}
