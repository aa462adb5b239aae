/*
 * A marker interface with three nested commands carrying either one Int or a pair of Ints.
 */
package dashboard

interface Command {
    class SingleIntCommand(
        val value: Int,
    ) : Command

    class IntPairCommand(
        val first: Int,
        val second: Int,
    ) : Command

    class IntPairAltCommand(
        val first: Int,
        val second: Int,
    ) : Command
}
