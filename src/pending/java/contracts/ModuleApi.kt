package contracts

import app.messaging.provider.ChannelStoreProvider
import componentapi.FeatureComponent
import transaction.Transacter

interface ModuleApi : Transacter, FeatureComponent, ChannelStoreProvider
