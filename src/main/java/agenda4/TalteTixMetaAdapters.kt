package agenda4

import agenda.items.MetaType
import com.norrovan.taltetix.data.TalteTixMetaData
import taltetix.codec.TalteTixMetaDataCodec
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter

/**
 * Bundles the column codecs for meta rows, exposing both under the common ColumnAdapter type.
 */
public class TalteTixMetaAdapters(
  metaTypeAdapter: EnumColumnAdapter<MetaType>,
  metaDataAdapter: TalteTixMetaDataCodec
) {
  public val metaTypeAdapter: ColumnAdapter<MetaType, String> = metaTypeAdapter
  public val metaDataAdapter: ColumnAdapter<TalteTixMetaData, String> = metaDataAdapter
}
