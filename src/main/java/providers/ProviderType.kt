package providers

/**
 * The video provider that hosts a meeting ("providerType"); Agora is the one the app joins
 * (see AgoraMetaData).
 */
enum class ProviderType {
    AGORA
}
