/*
 * A shared callback that does nothing when invoked.
 */
package activityselection2

object NoOpUnitLambda : () -> Unit {
    override fun invoke() {}
}
