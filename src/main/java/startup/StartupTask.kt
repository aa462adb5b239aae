package startup

/**
 * Startup migration step, which MigrationRunner prepares before running it.
 */
interface StartupTask {
    fun prepare()
    fun run()
}
