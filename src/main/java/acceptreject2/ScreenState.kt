/*
 * The screen states the fragment renders: participant rows or suggested question strings.
 */
package acceptreject2


sealed class ScreenState {
    data class Participants(val participants: List<ParticipantItem>) : ScreenState()
    data class Questions(val questions: List<String>) : ScreenState()
}
