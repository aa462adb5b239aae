// Stand-in for the chat UI kit's com.sendbird.uikit.interfaces.UserInfo (the UI kit is served by
// no registry): the signed-in user as the app describes it to the UI kit.
package com.sendbird.uikit.interfaces

interface UserInfo {
    fun getUserId(): String
    fun getNickname(): String
    fun getProfileUrl(): String
}
