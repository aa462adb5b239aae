package participation

import app.event.model.Labeled
import app.event.model.LayoutType
import app.event.model.ProgramType

/**
 * A program's configuration as every program type has it.
 */
interface ProgramConfiguration {
    val name: String
    val programType: ProgramType
    val status: Labeled
    val participationLocationType: LayoutType
    val inProgressElapsed: Boolean
}

/**
 * The configuration read from the program's JSON (see ProgramConfigurationJsonAdapter).
 */
data class DefaultProgramConfiguration(
    override val name: String,
    override val programType: ProgramType,
    override val status: Labeled,
    override val participationLocationType: LayoutType,
    override val inProgressElapsed: Boolean
) : ProgramConfiguration

/**
 * A configuration with a limit of associates per meeting ([score]); [accepts] tells whether a
 * given number of associates may be managed.
 */
interface Scorable {
    val score: Int?
    fun accepts(associateCount: Int): Boolean
}

/**
 * A configuration with a delay in minutes ([rank]).
 */
interface Ranked {
    val rank: Int?
}
