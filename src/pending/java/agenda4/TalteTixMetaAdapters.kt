package agenda4

import agenda.items.MetaType
import com.norrovan.taltetix.data.TalteTixMetaData
import taltetix.codec.TalteTixMetaDataCodec
import tr.a_2
import tr.b_2

/**
 * Bundles the column codecs for meta rows, exposing both under the common a_2 type.
 */
public class TalteTixMetaAdapters(
  metaTypeAdapter: b_2<MetaType>,
  metaDataAdapter: TalteTixMetaDataCodec
) {
  public val metaTypeAdapter: a_2<MetaType, String> = metaTypeAdapter
  public val metaDataAdapter: a_2<TalteTixMetaData, String> = metaDataAdapter
}
