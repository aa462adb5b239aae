/*
 * A callback that restarts the timeline view model with the stored program arguments.
 */
package dashboard

internal class ReloadProgramAction(
    private val instance: ProgramTimelineFragment,
    private val args: ProgramArguments
) : Function0<Unit> {
    override fun invoke(): Unit {
        instance.viewModel.start( args)
    }
}
