// Stand-in for the chat SDK's com.sendbird.android.message.ThumbnailSize (the SDK is not served by
// any registry): the largest size of a thumbnail the server makes of an uploaded image.
package com.sendbird.android.message

class ThumbnailSize(val maxWidth: Int, val maxHeight: Int)
