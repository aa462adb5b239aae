/*
 * Defines the SQLDelight schema for a local event database. It holds agenda items, their meta
 * entries and speaker participation, speakers, and per-entity bookmarks and notes, plus three read
 * views that join these tables. create() builds the version-4 layout directly on an empty
 * database. migrate() brings an older database forward by running, in ascending order, each
 * version step whose range the upgrade crosses. The last steps recreate talteTixInfo and
 * speakerInfo with the same columns as create(), so readers see one shape of view whichever path
 * built the database.
 */
package app.eventdb.migration

import com.squareup.sqldelight.db.SqlDriver

internal object TalteTixMigration : SqlDriver.Schema {
    /**
     * Schema version that create() produces. SQLDelight drivers compare it with the version stored
     * in the database to choose between create() and migrate(), so each new migrate() step needs
     * this number raised to match.
     */
    override val version: Int = 4


    /**
     * Builds the full current schema in one pass with no data copying. The tables use IF NOT
     * EXISTS but the three CREATE VIEW statements do not, so this must run on a database that has
     * none of those views yet, or the first view statement fails.
     */
    override fun create(db: SqlDriver) {
        // Agenda items; divisionId, location, description, time and infoUrl may be null, and
        // infoUrl matches the column that the version-2 migration step adds to older databases.
        db.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS TalteTixEntity(
          |  id TEXT NOT NULL PRIMARY KEY,
          |  divisionId TEXT,
          |  type TEXT NOT NULL,
          |  timeSession TEXT NOT NULL,
          |  displaySequence INTEGER NOT NULL,
          |  title TEXT NOT NULL NOT NULL,
          |  location TEXT,
          |  description TEXT,
          |  eventId TEXT NOT NULL,
          |  sponsors TEXT NOT NULL,
          |  time TEXT,
          |  infoUrl TEXT
          |  )""".trimMargin(),
            parameters = 0,
        )
        // Meta entries with a type and a metaData payload; they link to agenda items only through
        // TalteTixMetaMappingEntity, not through a column of their own.
        db.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS TalteTixMetaEntity(
          |  id TEXT NOT NULL PRIMARY KEY,
          |  type TEXT NOT NULL,
          |  metaData TEXT NOT NULL,
          |  eventId TEXT NOT NULL
          |)""".trimMargin(),
            parameters = 0,
        )
        // Many-to-many link between agenda items and meta entries, and the composite key allows
        // each pair only once. The foreign keys are deferred, so when enforcement is on, a mapping
        // may be written before its parent rows inside a transaction and the existence check runs
        // at commit.
        db.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS TalteTixMetaMappingEntity(
          |  agendaId TEXT NOT NULL,
          |  metaId TEXT NOT NULL,
          |  eventId TEXT NOT NULL,
          |  PRIMARY KEY (agendaId, metaId),
          |  FOREIGN KEY (metaId) REFERENCES TalteTixMetaEntity(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
          |  FOREIGN KEY (agendaId) REFERENCES TalteTixEntity(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
          |)""".trimMargin(),
            parameters = 0,
        )
        // TalteTixParticipationEntity references SpeakerEntity, which is created later in this
        // method. That works because SQLite resolves foreign key targets only when rows are
        // written.
        db.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS TalteTixParticipationEntity(
          | id TEXT NOT NULL PRIMARY KEY,
          | eventParticipantId TEXT NOT NULL,
          | agendaId TEXT NOT NULL,
          | speakerRole TEXT NOT NULL,
          | eventId TEXT NOT NULL,
          | displaySequence INTEGER NOT NULL,
          | showRole INTEGER NOT NULL DEFAULT 1,
          | FOREIGN KEY (eventParticipantId) REFERENCES SpeakerEntity(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,
          | FOREIGN KEY (agendaId) REFERENCES TalteTixEntity(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
          |)""".trimMargin(),
            parameters = 0,
        )
        // Speakers, referenced by TalteTixParticipationEntity.eventParticipantId; when foreign key
        // enforcement is on, deleting a speaker cascades to its participation rows.
        db.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS SpeakerEntity(
          |  id TEXT NOT NULL PRIMARY KEY,
          |  eventId TEXT NOT NULL,
          |  firstName TEXT NOT NULL,
          |  lastName TEXT NOT NULL,
          |  company TEXT NOT NULL,
          |  jobTitle TEXT,
          |  bio TEXT,
          |  profileImageUrl TEXT,
          |  socialMediaUrl TEXT,
          |  featured INTEGER NOT NULL
          |)""".trimMargin(),
            parameters = 0,
        )
        // entityId is UNIQUE, so each entity has at most one note, and the LEFT JOINs in the views
        // below add at most one note per row instead of duplicating rows.
        db.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS NoteEntity(
            |    serverEntityId TEXT PRIMARY KEY,
            |    entityType TEXT NOT NULL,
            |    contextId TEXT NOT NULL,
            |    entityId TEXT NOT NULL UNIQUE,
            |    note TEXT,
            |    uiVersion INTEGER NOT NULL
            |)""".trimMargin(),
            parameters = 0,
        )
        // entityId is UNIQUE here too. The views expose this row's serverEntityId as the bookmark
        // column, which is null when the entity has no bookmark.
        db.execute(
            identifier = null,
            sql = """CREATE TABLE IF NOT EXISTS BookmarkEntity(
            |    serverEntityId TEXT PRIMARY KEY,
            |    entityType TEXT NOT NULL,
            |    contextId TEXT NOT NULL,
            |    entityId TEXT NOT NULL UNIQUE
            |)""".trimMargin(),
            parameters = 0,
        )

        // Speakers with their bookmark and note. Both joins match only entityType 'EVENT_AGENDA',
        // as the agenda view does, so a bookmark or note appears here only if it is stored under
        // that type. LEFT JOIN keeps speakers that have neither, and rows come back ordered by
        // firstName.
        db.execute(
            identifier = null,
            sql = """CREATE VIEW speakerInfo AS
         |SELECT id, firstName, lastName,
         | company, jobTitle, bio,
         | profileImageUrl, featured, socialMediaUrl,
         | bookmark.serverEntityId AS bookmark, note.note AS note, SpeakerEntity.eventId
         | FROM SpeakerEntity
         | LEFT JOIN BookmarkEntity AS bookmark ON id = bookmark.entityId AND bookmark.entityType = 'EVENT_AGENDA'
         | LEFT JOIN NoteEntity AS note ON id = note.entityId AND note.entityType = 'EVENT_AGENDA'
         | ORDER BY firstName""".trimMargin(),
            parameters = 0,
        )
        // Agenda items with their bookmark and note attached through LEFT JOINs, so items with
        // neither still appear with nulls. Unlike speakerInfo, this view has no ORDER BY, so
        // callers must sort if order matters.
        db.execute(
            identifier = null,
            sql =
            """
            CREATE VIEW talteTixInfo AS
            SELECT id, divisionId, type, timeSession,
            displaySequence,
            title, location,
            description,
            sponsors, bookmark.serverEntityId AS bookmark, note.note AS note, TalteTixEntity.eventId, time, infoUrl
            FROM TalteTixEntity
            LEFT JOIN BookmarkEntity AS bookmark ON id = bookmark.entityId AND bookmark.entityType = 'EVENT_AGENDA'
            LEFT JOIN NoteEntity AS note ON id = note.entityId AND note.entityType = 'EVENT_AGENDA'
            """.trimIndent(),
            parameters = 0,
        )
        // Inner join on both speaker id and eventId, so a participation row whose speaker is
        // missing or belongs to another event is left out. The speaker id comes out under the
        // alias speakrId, and queries on this view must use that name.
        db.execute(
            identifier = null,
            sql =
            """
            CREATE VIEW talteTixParticipationInfo AS
            SELECT agendaId, eventParticipantId AS speakrId, speakerRole, displaySequence, TalteTixParticipationEntity.eventId,
            firstName, lastName, jobTitle, company, profileImageUrl, bio, socialMediaUrl, showRole
            FROM TalteTixParticipationEntity JOIN SpeakerEntity ON eventParticipantId = SpeakerEntity.id AND TalteTixParticipationEntity.eventId = SpeakerEntity.eventId
            """.trimIndent(),
            parameters = 0,
        )
    }

    /**
     * Each step is guarded by oldVersion <= k && newVersion > k, so one call runs every step
     * between the two versions in ascending order. For example, oldVersion 2 with newVersion 4
     * skips the first step and runs the version-2 step and both version-3 blocks; oldVersion 4
     * runs nothing.
     */
    override fun migrate(db: SqlDriver, oldVersion: Int, newVersion: Int) {
        // Version 1 to 2: a NOT NULL column can only be added with a non-null default, so existing
        // participation rows get showRole = 1.
        if (oldVersion <= 1 && newVersion > 1) {
            db.execute(
                identifier = null,
                sql = "ALTER TABLE TalteTixParticipationEntity ADD COLUMN showRole INTEGER NOT NULL DEFAULT 1",
                parameters = 0,
            )
            // The view lists its columns explicitly, so it must be dropped and recreated to expose
            // the new showRole column.
            db.execute(
                identifier = null,
                sql = "DROP VIEW IF EXISTS talteTixParticipationInfo",
                parameters = 0,
            )
            db.execute(
                identifier = null,
                sql =
                """
                CREATE VIEW talteTixParticipationInfo AS
                SELECT agendaId, eventParticipantId AS speakrId, speakerRole, displaySequence, TalteTixParticipationEntity.eventId ,
                firstName, lastName, jobTitle, company, profileImageUrl, bio, socialMediaUrl, showRole
                FROM TalteTixParticipationEntity JOIN SpeakerEntity ON eventParticipantId = SpeakerEntity.id AND TalteTixParticipationEntity.eventId = SpeakerEntity.eventId
                """.trimIndent(),
                parameters = 0,
            )
        }
        // Version 2 to 3: empties the agenda, meta, mapping, participation, speaker and
        // favourite/note tables before changing the schema, so no row from before this step
        // survives it.
        if (oldVersion <= 2 && newVersion > 2) {
            db.execute(identifier = null, sql = "DELETE FROM TalteTixEntity", parameters = 0)
            db.execute(
                identifier = null,
                sql = "DELETE FROM TalteTixMetaEntity",
                parameters = 0
            )
            db.execute(
                identifier = null,
                sql = "DELETE FROM TalteTixMetaMappingEntity",
                parameters = 0
            )
            db.execute(
                identifier = null,
                sql = "DELETE FROM TalteTixParticipationEntity",
                parameters = 0
            )
            db.execute(identifier = null, sql = "DELETE FROM SpeakerEntity", parameters = 0)
            db.execute(
                identifier = null,
                sql = "DELETE FROM FavouriteAndNoteDataEntity",
                parameters = 0
            )
            // infoUrl is nullable, so it can be added without a default; the table is already
            // empty at this point anyway.
            db.execute(
                identifier = null,
                sql = "ALTER TABLE TalteTixEntity ADD COLUMN infoUrl TEXT",
                parameters = 0
            )
            db.execute(
                identifier = null,
                sql = "DROP VIEW IF EXISTS talteTixInfo",
                parameters = 0,
            )
            // This talteTixInfo reads favourite and note from FavouriteAndNoteDataEntity. On an
            // upgrade to 4, the version-3 step below replaces it straight away.
            db.execute(
                identifier = null,
                sql =
                """
                CREATE VIEW talteTixInfo AS
                SELECT id , divisionId, type, timeSession ,
                displaySequence,
                title, location,
                description,
                sponsors, fnv.favourite, fnv.note, TalteTixEntity.eventId, time, infoUrl
                FROM TalteTixEntity
                LEFT JOIN FavouriteAndNoteDataEntity AS fnv ON id = fnv.entityId AND fnv.entityType = 'EVENT_AGENDA'
                """.trimIndent(),
                parameters = 0,
            )
        }
        // Version 3 to 4: points both views at the separate BookmarkEntity and NoteEntity tables,
        // with definitions matching those in create().
        if (oldVersion <= 3 && newVersion > 3) {
            db.execute(
                identifier = null,
                sql = "DROP VIEW IF EXISTS talteTixInfo",
                parameters = 0
            )
            // speakerInfo is dropped here as well, so both views are rebuilt together against the
            // new tables.
            db.execute(identifier = null, sql = "DROP VIEW IF EXISTS speakerInfo", parameters = 0)

            db.execute(
                identifier = null,
                sql =
                """
                CREATE VIEW talteTixInfo AS
                SELECT id , divisionId, type, timeSession ,
                displaySequence,
                title, location,
                description,
                sponsors, bookmark.serverEntityId AS bookmark, note.note AS note, TalteTixEntity.eventId, time, infoUrl
                FROM TalteTixEntity
                LEFT JOIN BookmarkEntity AS bookmark ON id = bookmark.entityId AND bookmark.entityType = 'EVENT_AGENDA'
                LEFT JOIN NoteEntity AS note ON id = note.entityId AND note.entityType = 'EVENT_AGENDA'
                """.trimIndent(),
                parameters = 0,
            )

            db.execute(
                identifier = null,
                sql =
                """
                CREATE VIEW speakerInfo AS
                SELECT id, firstName, lastName,
                company, jobTitle, bio,
                profileImageUrl, featured, socialMediaUrl,
                bookmark.serverEntityId AS bookmark, note.note AS note, SpeakerEntity.eventId
                FROM SpeakerEntity
                LEFT JOIN BookmarkEntity AS bookmark ON id = bookmark.entityId AND bookmark.entityType = 'EVENT_AGENDA'
                LEFT JOIN NoteEntity AS note ON id = note.entityId AND note.entityType = 'EVENT_AGENDA'
                ORDER BY firstName
                """.trimIndent(),
                parameters = 0,
            )
        }
        // Second block with the same guard, run after the view block above. It creates the
        // bookmark and note tables the new views read, then removes the old combined table.
        if (oldVersion <= 3 && newVersion > 3) {
            db.execute(
                identifier = null,
                sql = """CREATE TABLE IF NOT EXISTS BookmarkEntity(
            |    serverEntityId TEXT PRIMARY KEY,
            |    entityType TEXT NOT NULL,
            |    contextId TEXT NOT NULL,
            |    entityId TEXT NOT NULL UNIQUE
            |)""".trimMargin(),
                parameters = 0,
            )
            db.execute(
                identifier = null,
                sql = """CREATE TABLE IF NOT EXISTS NoteEntity(
            |    serverEntityId TEXT PRIMARY KEY,
            |    entityType TEXT NOT NULL,
            |    contextId TEXT NOT NULL,
            |    entityId TEXT NOT NULL UNIQUE,
            |    note TEXT,
            |    uiVersion INTEGER NOT NULL
            |)""".trimMargin(),
                parameters = 0,
            )
            // Plain DROP TABLE without IF EXISTS raises an error when the table is absent, so this
            // step requires FavouriteAndNoteDataEntity to exist in the database being upgraded.
            db.execute(identifier = null, sql = "DROP TABLE FavouriteAndNoteDataEntity", parameters = 0,)
        }
    }
}
