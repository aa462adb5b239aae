/*
 * Row type for one meta entry linked to an agenda item, returned by the repository's selectMetas
 * query.
 */
package agenda4

import com.norrovan.taltetix.data.TalteTixMetaData

public data class MetaInfo(
  public val id: String,
  public val metaData: TalteTixMetaData,
  public val agendaId: String
) {
  override fun toString(): String = """
  |MetaInfo [
  |  id: $id
  |  metaData: $metaData
  |  agendaId: $agendaId
  |]
  """.trimMargin()
}
