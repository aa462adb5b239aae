/*
 * A stateless function value that calls any one-argument function it receives with null.
 */
package app.collection

object InvokeNullLambda : (Function1<Any?, Unit>) -> Unit {

    override fun invoke(fn: Function1<Any?, Unit>) {
        fn(null)
    }
}
