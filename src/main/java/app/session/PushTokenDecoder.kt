/*
 * Decodes push-token JSON with the store's shared adapter; malformed input throws rather than
 * returning null.
 */
package app.session

import com.norrovan.core.classes.DevicePushTokenData

internal class PushTokenDecoder(
    private val store: SessionStore,
) : (String) -> DevicePushTokenData? {
    override fun invoke(value: String): DevicePushTokenData? =
        store.pushTokenAdapter.fromJson(value)
}
