/*
 * A function object that takes a Throwable and does nothing with it.
 */
package app.moreactions

object IgnoreErrorConsumer : (Throwable) -> Unit
{
    override fun invoke(throwable: Throwable)
    {
        //no-op
    }

}
