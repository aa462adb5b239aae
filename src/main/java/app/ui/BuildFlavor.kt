package app.ui

/**
 * The app's build flavours. The server URL is the base URL setting: the system property
 * "app.baseUrl" when it is set (the start and the tests point it at the local stand-in server),
 * else the flavour's own URL.
 */
enum class BuildFlavor(
    val flavorName: String,
    val hostPrefix: String,
    val usesEventSlug: Boolean,
    val hostSuffix: String,
    private val defaultUrl: String,
) {
    PROD("prod", "https://", true, ".events.example.com", "https://api.example.com/");

    val url: String
        get() = System.getProperty("app.baseUrl") ?: defaultUrl
}
