// Stand-in for the chat SDK's com.sendbird.android.internal.user.PushDeviceInfo (the SDK is not served
// by any registry): the device's push settings as the server last confirmed them. The project only
// keeps it, stores it as JSON and reads it back (app.push2.PushDeviceRegistrar, app.channel2.PrefsLoader).
package com.sendbird.android.internal.user

class PushDeviceInfo(val token: String? = null)
