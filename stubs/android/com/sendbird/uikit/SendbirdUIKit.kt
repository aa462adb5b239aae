// Stand-in for the chat UI kit's com.sendbird.uikit.SendbirdUIKit (the UI kit is served by no
// registry): init starts the project's own chat engine (app.callbacks3.ChatFacade) with the
// adapter's app id and reports the outcome to the adapter's init handler.
package com.sendbird.uikit

import android.content.Context
import app.callbacks3.ChatFacade
import app.callbacks3.LogLevel
import app.chat.listeners.InitResultCallback
import app.chat.query.InitParams
import app.error.ServiceException
import cache.LocalCacheConfig
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter

object SendbirdUIKit {
    @JvmStatic
    fun init(adapter: SendbirdUIKitAdapter, context: Context) {
        val params = InitParams(adapter.getAppId(), context.applicationContext, true, LogLevel.WARN, true, null, LocalCacheConfig())
        val handler = adapter.getInitResultHandler()
        ChatFacade.init(params, object : InitResultCallback {
            override fun onInitSucceed() = handler.onInitSucceed()
            override fun onMigrationStarted() = handler.onMigrationStarted()
            override fun onInitFailed(e: ServiceException?) =
                handler.onInitFailed(e ?: ServiceException("Chat initialization failed.", 800100))
        })
    }
}
