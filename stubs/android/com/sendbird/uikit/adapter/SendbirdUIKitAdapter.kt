// Stand-in for the chat UI kit's com.sendbird.uikit.adapter.SendbirdUIKitAdapter (the UI kit is
// served by no registry): what the app hands the UI kit at init.
package com.sendbird.uikit.adapter

import com.sendbird.uikit.interfaces.UserInfo
import com.sendbird.uikit.interfaces.InitResultHandler

interface SendbirdUIKitAdapter {
    fun getAppId(): String
    fun getAccessToken(): String?
    fun getUserInfo(): UserInfo
    fun getInitResultHandler(): InitResultHandler
}
