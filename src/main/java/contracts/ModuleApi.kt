/*
 * Combines transaction support, feature-component access and channel-store access into a single
 * module-level interface.
 */
package contracts

import app.messaging.provider.ChannelStoreProvider
import componentapi.FeatureComponent
import com.squareup.sqldelight.Transacter

interface ModuleApi : Transacter, FeatureComponent, ChannelStoreProvider
