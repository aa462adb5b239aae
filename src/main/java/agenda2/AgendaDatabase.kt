/*
 * Opens the agenda SQLite database and wires together everything its queries need. create builds
 * an Android driver with the migration schema, a Moshi-backed codec for each encoded column and
 * one shared enum adapter for AgendaSource, then passes them to the constructor. The instance
 * keeps those adapter holders as public properties. The query classes it builds receive both the
 * database and the driver, so row mappers reach the codecs through the database, and write methods
 * notify listeners held on the other query objects.
 */
package agenda2

import agenda.items.MetaType
import agenda4.AgendaAdapters
import agenda4.TalteTixMetaAdapters
import agenda4.SpeakerRoleHolder
import android.content.Context
import app.event.model.AgendaSource
import app.eventdb.migration.TalteTixMigration
import com.norrovan.core.classes.TimeBound
import com.norrovan.taltetix.data.Location
import com.norrovan.taltetix.data.TalteTixMetaData
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.norrovan.taltetix.data.TimeSession
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import componentapi.FeatureComponent
import notes.NoteIndex
import notes.NoteLookup
import taltetix.codec.AgendaTypeCodec
import taltetix.codec.LocationCodec
import taltetix.codec.SpeakerRoleCodec
import taltetix.codec.StringListCodec
import taltetix.codec.TalteTixMetaDataCodec
import taltetix.codec.TalteTixSponsorListCodec
import taltetix.codec.TimeBoundCodec
import taltetix.codec.TimeSessionCodec

class AgendaDatabase(
    val driver: SqlDriver,
    val eventQueries: NoteLookup,
    val columnAdapters: AgendaAdapters,
    val metaDataAdapters: TalteTixMetaAdapters,
    val speakerAdapters: SpeakerRoleHolder,
    val timeSessionQueries: NoteIndex,
) : TransacterImpl(driver), FeatureComponent {
    /**
     * These three run in declaration order after the constructor properties are set, so each
     * receives a database whose adapters exist but whose later query properties may still be null;
     * NoteQueries reads database.agendaQueries only inside its methods, at call time.
     */
    override val bookmarkQueries: BookmarkEntityDao = BookmarkEntityDao(this, driver)
    override val noteQueries: NoteQueries = NoteQueries(this, driver)
    override val agendaQueries: TalteTixQueries = TalteTixQueries(this, driver)

    companion object {
        /**
         * Opens the app's agenda database (file eventdb.db), creating or migrating its tables;
         * JSON columns are written with [moshi].
         */
        fun create(context: Context, moshi: Moshi): AgendaDatabase {
            val driver = AndroidSqliteDriver(TalteTixMigration, context, "eventdb.db")
            // One adapter serves both NoteLookup and NoteIndex, so AgendaSource values encode
            // identically wherever either uses it.
            val entityTypes = EnumColumnAdapter<AgendaSource>()
            return AgendaDatabase(
                driver,
                NoteLookup(entityTypes),
                AgendaAdapters(
                    StringListCodec(moshi, Types.newParameterizedType(List::class.java, String::class.java)),
                    AgendaTypeCodec(),
                    TimeSessionCodec(moshi.adapter(TimeSession::class.java)),
                    LocationCodec(moshi.adapter(Location::class.java)),
                    TalteTixSponsorListCodec(moshi, Types.newParameterizedType(List::class.java, TalteTixSponsorData::class.java)),
                    TimeBoundCodec(moshi.adapter(TimeBound::class.java)),
                ),
                TalteTixMetaAdapters(EnumColumnAdapter<MetaType>(), TalteTixMetaDataCodec(moshi.adapter(TalteTixMetaData::class.java))),
                SpeakerRoleHolder(SpeakerRoleCodec()),
                NoteIndex(entityTypes),
            )
        }
    }
}
