package util

import android.content.ContentResolver
import android.net.Uri

/** A file uri into the app's assets, which no file on disk stands behind. */
fun isSpecialUri(uri: Uri): Boolean =
    uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.firstOrNull() == "android_asset"
