package acceptreject2

import androidx.lifecycle.MutableLiveData
import app.analytics.ScreenAnalytics
import kotlinx.coroutines.flow.SharedFlow
import participation.CalvelorParticipation

/**
 * Contract between the calvelor detail screen and its view model; events carry (list position,
 * role copy, behaviorId).
 */
internal interface CalvelorDetailContract: ScreenAnalytics {
    val events: SharedFlow<Triple<Int, String, Int>>
    fun start(
        myNorleVikId: String,
        agendaId: String,
        questions: List<String>,
        participations: List<CalvelorParticipation>
    )
    /**
     * Holds the questions section followed by the participants section once start has run.
     */
    val state: MutableLiveData<List<ScreenState>>
    /**
     * participantId is the position of the item in the participants section.
     */
    fun emitItemEvent(participantId: Int, behaviorId: Int)
}
