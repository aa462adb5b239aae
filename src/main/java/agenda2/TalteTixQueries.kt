/*
 * Stores and reads an event's agenda in SQLite through an SqlDriver: agenda items, their metadata
 * links, speaker participations and speakers. Writes use INSERT OR REPLACE keyed by id. The NotIn
 * deletes remove an event's rows whose ids a fresh sync no longer lists, so a sync is inserts
 * followed by deletes. Each read is a SelectQuery attached to one of the listener lists. After a
 * write, notifyQueries re-runs the queries the passed provider returns. The column adapters on
 * database encode structured values to strings before they are bound.
 */
package agenda2

import agenda.items.AgendaType
import agenda.items.MetaType
import agenda4.MetaInfo
import agenda4.SpeakerInfo
import agenda4.SysaNexData
import agenda4.SysaNexTalteTixData
import agenda4.TalteTixInfo
import agenda4.TalteTixParticipationInfo
import agenda4.TalteTixRepository
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.SpeakerRole
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TalteTixMetaData
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.TimeSession
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The agenda tables' queries (TalteTix.sq): each select registers in a listener group, and each
 * write notifies the groups whose rows it changes.
 */
class TalteTixQueries(
    val database: AgendaDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), TalteTixRepository {
    /**
     * A Query adds itself to the list it was built with when it gets its first listener and leaves
     * when it loses its last. Copy-on-write lets a notification iterate a list while another
     * thread subscribes or unsubscribes.
     */
    internal val agendaListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val agendaInfoListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val agendaInfoChangeListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val agendaDetailListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val agendaCountListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val metaInfoListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val participationInfoListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val speakerInfoListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val speakerEntityListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val speakerRolesListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val speakerAgendaListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val speakerCountListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    internal val sysaNexListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * These mappers are built with this instance; several selects pass their mapRow as the
     * cursor-to-row function.
     */
    private val agendaRows = AgendaItemRowMapper(this)
    private val metaRows = MetaDataRowMapper(this)
    private val participationRows = SpeakerRowMapper(this)

    /**
     * Empties the five agenda tables with uncached statements (null identifier). It then notifies
     * under the fixed identifiers -1 and -2, so that inside a transaction each notification is
     * queued once until commit.
     */
    override fun clearAll() {
        listOf("TalteTixMetaMappingEntity", "TalteTixParticipationEntity", "TalteTixMetaEntity", "TalteTixEntity", "SpeakerEntity")
            .forEach { driver.execute(null, "DELETE FROM $it", 0) }
        notifyQueries(-1, CombinedListProvider(this))
        notifyQueries(-2, BookmarkAllQuery(this))
    }

    /**
     * Bind indices follow the SQL column list, not the parameter order: displaySequence is 5 and
     * eventId is 9. Nullable structured values are encoded only when present, so an absent one
     * stores NULL.
     */
    override fun insertAgenda(
        id: String,
        divisionId: List<String>?,
        type: AgendaTypeAdapter<AgendaType>,
        timeSession: TimeSession,
        description: String?,
        time: TimeBound?,
        displaySequence: Long,
        title: String,
        sponsors: List<TalteTixSponsorData>,
        eventId: String,
        location: Location?,
        infoUrl: String?,
    ) {
        val adapters = database.columnAdapters
        // The identifier 1001 lets the driver cache this compiled statement; the 12 must equal the
        // placeholder count.
        driver.execute(1001, """
            |INSERT OR REPLACE INTO TalteTixEntity(id, divisionId, type, timeSession, displaySequence, title, location, description, eventId, sponsors, time, infoUrl)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 12) {
            bindString(1, id)
            bindString(2, divisionId?.let { adapters.divisionIdsAdapter.encode(it) })
            bindString(3, adapters.typeAdapter.encode(type))
            bindString(4, adapters.timeSessionAdapter.encode(timeSession))
            bindLong(5, displaySequence)
            bindString(6, title)
            bindString(7, location?.let { adapters.locationAdapter.encode(it) })
            bindString(8, description)
            bindString(9, eventId)
            bindString(10, adapters.sponsorsAdapter.encode(sponsors))
            bindString(11, time?.let { adapters.timeBoundAdapter.encode(it) })
            bindString(12, infoUrl)
        }
        // Inside a transaction, the identifier 1001 collapses many inserts into one notification
        // at commit.
        notifyQueries(1001, CombinedListProvider(this))
    }

    override fun insertAgendaMeta(agendaId: String, metaId: String, eventId: String) {
        driver.execute(1002, "INSERT OR REPLACE INTO TalteTixMetaMappingEntity(agendaId, metaId, eventId) VALUES (?, ?, ?)", 3) {
            bindString(1, agendaId)
            bindString(2, metaId)
            bindString(3, eventId)
        }
        notifyQueries(1002, BookmarkIdsLoader(this))
    }

    /**
     * speakrId is stored in the eventParticipantId column, which getSpeakerRecord and
     * getSpeakerSummary filter on. showRole is stored as 1 or 0 because SQLite has no boolean
     * type.
     */
    override fun insertParticipation(
        id: String,
        speakrId: String,
        agendaId: String,
        speakerRole: SpeakerRole,
        displaySequence: Long,
        eventId: String,
        showRole: Boolean,
    ) {
        driver.execute(1003, """
            |INSERT OR REPLACE INTO TalteTixParticipationEntity(id, eventParticipantId, agendaId, speakerRole, eventId, displaySequence, showRole)
            |VALUES (?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 7) {
            bindString(1, id)
            bindString(2, speakrId)
            bindString(3, agendaId)
            bindString(4, database.speakerAdapters.speakerRoleAdapter.encode(speakerRole))
            bindString(5, eventId)
            bindLong(6, displaySequence)
            bindLong(7, if (showRole) 1L else 0L)
        }
        notifyQueries(1003, BookmarkPrimaryIdsQuery(this))
    }

    /**
     * type and metaData are stored as the strings their adapters encode; metasOf reads metaData
     * back.
     */
    override fun insertMeta(id: String, metaType: MetaType, metaData: TalteTixMetaData, eventId: String) {
        driver.execute(1004, "INSERT OR REPLACE INTO TalteTixMetaEntity(id, type, metaData, eventId) VALUES (?, ?, ?, ?)", 4) {
            bindString(1, id)
            bindString(2, database.metaDataAdapters.metaTypeAdapter.encode(metaType))
            bindString(3, database.metaDataAdapters.metaDataAdapter.encode(metaData))
            bindString(4, eventId)
        }
        notifyQueries(1004, AllItemsProvider(this))
    }

    override fun insertSpeaker(
        id: String,
        firstName: String,
        lastName: String,
        jobTitle: String?,
        profileImageUrl: String?,
        company: String,
        bio: String?,
        socialMediaUrl: String?,
        eventId: String,
        featured: Boolean,
    ) {
        // featured is stored as 1 or 0, which countFeaturedMembers matches with featured = 1.
        driver.execute(1005, """
            |INSERT OR REPLACE INTO SpeakerEntity(id, eventId, firstName, lastName, company, jobTitle, bio, profileImageUrl, socialMediaUrl, featured)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 10) {
            bindString(1, id)
            bindString(2, eventId)
            bindString(3, firstName)
            bindString(4, lastName)
            bindString(5, company)
            bindString(6, jobTitle)
            bindString(7, bio)
            bindString(8, profileImageUrl)
            bindString(9, socialMediaUrl)
            bindLong(10, if (featured) 1L else 0L)
        }
        notifyQueries(1005, BookmarkAllQuery(this))
    }

    /**
     * createArguments(n) gives n placeholders, so three ids give (?, ?, ?), and the statement
     * takes n + 1 parameters with agendaId last. The text changes with n, so the identifier is
     * null.
     */
    override fun deleteAgendaMetasNotIn(agendaId: String, metaIds: Collection<String>, eventId: String) {
        driver.execute(null, "DELETE FROM TalteTixMetaMappingEntity WHERE metaId NOT IN ${createArguments(metaIds.size)} AND agendaId = ?",
            metaIds.size + 1, BindListDelete(agendaId, metaIds))
        notifyQueries(1006, BookmarkIdsLoader(this))
    }

    /**
     * Sync cleanup: after the current items are inserted, each of these deletes the event's rows
     * whose id is missing from the fresh list.
     */
    override fun deleteAgendasNotIn(eventId: String, agendaIds: Collection<String>) =
        deleteNotIn("TalteTixEntity", "id", eventId, agendaIds, CombinedListProvider(this))

    override fun deleteMetasNotIn(eventId: String, metaIds: Collection<String>) =
        deleteNotIn("TalteTixMetaEntity", "id", eventId, metaIds, AllItemsProvider(this))

    override fun deleteSpeakersNotIn(eventId: String, speakerIds: Collection<String>) =
        deleteNotIn("SpeakerEntity", "id", eventId, speakerIds, AllBookmarksLoader(this))

    override fun deleteParticipationsNotIn(eventId: String, participationIds: Collection<String>) =
        deleteNotIn("TalteTixParticipationEntity", "id", eventId, participationIds, BookmarkPrimaryIdsQuery(this))

    /** Deletes the event's rows of [table] whose [column] is not among [ids]. */
    private fun deleteNotIn(table: String, column: String, eventId: String, ids: Collection<String>, changed: () -> List<Query<*>>) {
        // The binder must fill the ids at 1..n and eventId at n + 1 to match the placeholders. An
        // empty collection gives (), and NOT IN () holds for every row, so all of the event's rows
        // in that table are deleted.
        driver.execute(null, "DELETE FROM $table WHERE $column NOT IN ${createArguments(ids.size)} AND eventId = ?",
            ids.size + 1, BindListQuery(eventId, ids))
        // The table name's hash is the notification identifier, so deletes on different tables are
        // queued separately within a transaction.
        notifyQueries(table.hashCode(), changed)
    }

    /**
     * Same statement as selectItems, but it registers in agendaInfoChangeListeners and maps
     * through agendaRows, so the two reads are notified through different groups.
     */
    override fun getTalteTixInfo(eventId: String): Query<TalteTixInfo> =
        select(agendaInfoChangeListeners, "TalteTix.sq:talteTixInfo", "SELECT * FROM talteTixInfo WHERE eventId = ? ORDER BY displaySequence", 1,
            { bindString(1, eventId) }, agendaRows::mapRow)

    override fun selectItems(eventId: String): Query<TalteTixInfo> =
        select(agendaListeners, "TalteTix.sq:selectItems", "SELECT * FROM talteTixInfo WHERE eventId = ? ORDER BY displaySequence", 1,
            { bindString(1, eventId) }, BookmarkRowMapper(this))

    /**
     * Returns only the listed ids of the event; two ids make three parameters, the ids followed by
     * eventId.
     */
    override fun selectItemsWithTags(eventId: String, agendaIds: Collection<String>): Query<TalteTixInfo> =
        select(agendaInfoListeners, "TalteTix.sq:selectItemsWithIds",
            "SELECT * FROM talteTixInfo WHERE id IN ${createArguments(agendaIds.size)} AND eventId = ? ORDER BY displaySequence",
            agendaIds.size + 1, BindListQuery(eventId, agendaIds), BookmarkRowMapper(this))

    override fun selectMetas(eventId: String, agendaIds: Collection<String>): Query<MetaInfo> =
        select(metaInfoListeners, "TalteTix.sq:selectMetas", metasOf(agendaIds.size), agendaIds.size + 1,
            BindListQuery(eventId, agendaIds), metaRows::mapRow)

    override fun getEventParticipations(eventId: String, agendaIds: Collection<String>): Query<MetaInfo> =
        select(metaInfoListeners, "TalteTix.sq:agendaMetas", metasOf(agendaIds.size), agendaIds.size + 1,
            BindListQuery(eventId, agendaIds), metaRows::mapRow)

    /**
     * Joins each mapping row to its metadata record, so an agenda item with two metas yields two
     * rows; selectMetas and getEventParticipations both use it.
     */
    private fun metasOf(count: Int) = """
        |SELECT TalteTixMetaEntity.id, TalteTixMetaEntity.metaData, TalteTixMetaMappingEntity.agendaId
        |FROM TalteTixMetaMappingEntity JOIN TalteTixMetaEntity ON TalteTixMetaMappingEntity.metaId = TalteTixMetaEntity.id
        |WHERE TalteTixMetaMappingEntity.agendaId IN ${createArguments(count)} AND TalteTixMetaMappingEntity.eventId = ?
        |ORDER BY TalteTixMetaEntity.id
        """.trimMargin()

    override fun selectParticipations(eventId: String, agendaIds: Collection<String>): Query<TalteTixParticipationInfo> =
        select(participationInfoListeners, "TalteTix.sq:selectParticipations",
            "SELECT * FROM talteTixParticipationInfo WHERE agendaId IN ${createArguments(agendaIds.size)} AND eventId = ? ORDER BY displaySequence",
            agendaIds.size + 1, BindListQuery(eventId, agendaIds), participationRows::mapRow)

    /**
     * The only read with no parameters and no binder; it covers the speakers of every event.
     */
    override fun speakers(): Query<SpeakerInfo> =
        select(speakerInfoListeners, "TalteTix.sq:speakers",
            "SELECT id, firstName, lastName, jobTitle, company, profileImageUrl, bio, bookmark, note FROM speakerInfo", 0,
            null, UserRowMapper())

    override fun getSpeakerRole(eventId: String): Query<SpeakerInfo> =
        select(speakerEntityListeners, "TalteTix.sq:eventSpeakers",
            "SELECT id, firstName, lastName, jobTitle, company, profileImageUrl, bio, bookmark, note FROM speakerInfo WHERE eventId = ?", 1,
            { bindString(1, eventId) }, UserRowMapper())

    /**
     * DISTINCT returns each role once, even when the speaker holds it in several agenda items.
     */
    override fun getSpeakerRecord(speakerId: String): Query<SpeakerRole> =
        select(speakerRolesListeners, "TalteTix.sq:speakerRoles",
            "SELECT DISTINCT speakerRole FROM TalteTixParticipationEntity WHERE eventParticipantId = ?", 1,
            { bindString(1, speakerId) }, RoleCursorMapper(this))

    override fun getMetaInfo(eventId: String, speakerId: String): Query<SysaNexData> =
        select(sysaNexListeners, "TalteTix.sq:speakerDetail",
            "SELECT id, firstName, lastName, jobTitle, company, profileImageUrl, bio, socialMediaUrl, bookmark, note FROM speakerInfo WHERE eventId = ? AND id = ?", 2,
            { bindString(1, eventId); bindString(2, speakerId) }, StringRowMapper()::mapRow)

    /**
     * Returns one row per participation of the speaker, joined to its agenda item and ordered as
     * the agenda is.
     */
    override fun getSpeakerSummary(eventId: String, speakerId: String): Query<SysaNexTalteTixData> =
        select(speakerAgendaListeners, "TalteTix.sq:speakerAgendas", """
            |SELECT TalteTixEntity.id, TalteTixEntity.type, TalteTixEntity.time, TalteTixEntity.timeSession, TalteTixEntity.title,
            |TalteTixEntity.location, TalteTixEntity.description, p.speakerRole, p.showRole
            |FROM TalteTixParticipationEntity AS p JOIN TalteTixEntity ON p.agendaId = TalteTixEntity.id
            |WHERE p.eventId = ? AND p.eventParticipantId = ?
            |ORDER BY TalteTixEntity.displaySequence
            """.trimMargin(), 2,
            { bindString(1, eventId); bindString(2, speakerId) }, SessionCursorMapper(this))

    override fun countAgendaItems(eventId: String): Query<Long> =
        select(agendaCountListeners, "TalteTix.sq:countAgendaItems", "SELECT COUNT(*) FROM TalteTixEntity WHERE eventId = ?", 1,
            { bindString(1, eventId) }, LongColumnReader)

    override fun countFeaturedMembers(eventId: String): Query<Long> =
        select(speakerCountListeners, "TalteTix.sq:countFeaturedMembers", "SELECT COUNT(*) FROM SpeakerEntity WHERE eventId = ? AND featured = 1", 1,
            { bindString(1, eventId) }, LongColumnReaderCopy)

    /**
     * Builds a lazy query: nothing runs until a caller executes it or a listener asks, and each
     * run binds the captured arguments again.
     */
    private fun <T : Any> select(
        listeners: MutableList<Query<*>>,
        name: String,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
        mapper: (SqlCursor) -> T,
    ): Query<T> = SelectQuery(listeners, name, sql, parameters, binders, mapper)

    /** A select whose statement text is fixed when it is made; it re-runs after a notified write. */
    private inner class SelectQuery<out T : Any>(
        listeners: MutableList<Query<*>>,
        private val name: String,
        private val sql: String,
        private val parameters: Int,
        private val binders: (SqlPreparedStatement.() -> Unit)?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(listeners, mapper) {
        // The null identifier means no cached statement, since several of these SQL texts change
        // with the id count.
        override fun execute(): SqlCursor = driver.executeQuery(null, sql, parameters, binders)

        // The TalteTix.sq label, not the SQL, names the query wherever it is printed.
        override fun toString(): String = name
    }
}
