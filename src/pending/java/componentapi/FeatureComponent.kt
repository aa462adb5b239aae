package componentapi

import agenda2.TalteTixQueries
import app.messaging.provider.ChannelStoreProvider
import com.squareup.sqldelight.Transacter

/**
 * Combines transaction support with channel store access and exposes agenda queries.
 */
interface FeatureComponent : Transacter, ChannelStoreProvider {
  val delegate: TalteTixQueries
}
