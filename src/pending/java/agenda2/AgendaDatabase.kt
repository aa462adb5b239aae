package agenda2

import agenda4.AgendaAdapters
import agenda4.TalteTixMetaAdapters
import agenda4.SpeakerRoleHolder
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import componentapi.FeatureComponent
import notes.NoteIndex
import notes.NoteLookup

class AgendaDatabase(
    driver: SqlDriver,
    val eventQueries: NoteLookup,
    val columnAdapters: AgendaAdapters,
    val metaDataAdapters: TalteTixMetaAdapters,
    val speakerAdapters: SpeakerRoleHolder,
    val timeSessionQueries: NoteIndex,
) : TransacterImpl(driver), FeatureComponent {
    /**
     * Each query object receives this database so it can reach the adapters and the other queries'
     * listener lists when it notifies.
     */
    override val messageStore: SpeakerQueries = SpeakerQueries(this, driver)
    override val noteQueries: NoteQueries = NoteQueries(this, driver)
    /**
     * It is built last and is not referenced during construction, so the notify lambdas resolve it
     * only when they run.
     */
    override val agendaQueries: TalteTixQueries = TalteTixQueries(this, driver)
}
