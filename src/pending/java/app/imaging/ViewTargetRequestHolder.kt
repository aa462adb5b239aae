/*
 * Holds one request's job in a volatile field that stays visible across threads.
 */
package app.imaging

import app.coroutine.m0_2

class ViewTargetRequestHolder : RequestHolderContract {
    @Volatile
    var job: m0_2<ImageResult>? = null
}
