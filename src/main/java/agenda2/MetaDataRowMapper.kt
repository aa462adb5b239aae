/*
 * Maps an (id, encoded metadata, agenda id) row to MetaInfo, decoding column 1 with
 * metaDataAdapter; a null in any column throws at its !!.
 */
package agenda2

import agenda4.MetaInfo
import com.squareup.sqldelight.db.SqlCursor

class MetaDataRowMapper(
    private val database: TalteTixQueries
) {
    private val factory: MetaDataFactory = MetaDataFactory

    fun mapRow(cursor: SqlCursor): MetaInfo {
        val id = cursor.getString(0)!!
        val data = cursor.getString(1)!!.let {
            database.database.metaDataAdapters.metaDataAdapter.decode(it)
        }
        val agendaId = cursor.getString(2)!!

        return factory.create(id = id, metaData = data, agendaId_ = agendaId)

    }
}
