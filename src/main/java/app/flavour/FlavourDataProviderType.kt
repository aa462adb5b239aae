package app.flavour

import app.ui.BuildFlavor

/**
 * Settings of the build flavour: the registration key the app is built for, its version, the
 * source it names in each request, and the server URLs. Retrofit is built on [placeholderUrl];
 * BaseUrlInterceptor swaps it for [baseUrl] on release-environment requests. Both are the
 * flavour's URL, which the base URL setting gives (see BuildFlavor).
 */
class FlavourDataProviderType {
    fun regKey(): String = "possible24"

    fun source(): String = "ANDROID"

    fun appVersion(): String = "1.07"

    fun placeholderUrl(): String = BuildFlavor.PROD.url

    fun baseUrl(): String = BuildFlavor.PROD.url
}
