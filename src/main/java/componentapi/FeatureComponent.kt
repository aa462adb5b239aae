package componentapi

import agenda2.BookmarkEntityDao
import agenda2.NoteQueries
import agenda2.TalteTixQueries
import com.squareup.sqldelight.Transacter

/**
 * The agenda database: transaction support and its agenda, note and bookmark queries.
 */
interface FeatureComponent : Transacter {
  val agendaQueries: TalteTixQueries
  val noteQueries: NoteQueries
  val bookmarkQueries: BookmarkEntityDao
}
