// Stand-in for the chat SDK's com.sendbird.android.internal.user.PushData (the SDK is not served by
// any registry): the device's saved push registration, of which the project reads only the token.
package com.sendbird.android.internal.user

class PushData(val token: String? = null)
