/*
 * Replaces a Unit emission with the stored login pair, carrying it past the config fetch.
 */
package login

class PairProvider(private val event: Pair<Boolean, LoginViewModel.LoginEvent?>) :
Function1<Unit,Pair<Boolean, LoginViewModel.LoginEvent?>> {

    override fun invoke(it: Unit) = event
}
