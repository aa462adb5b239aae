/*
 * Stand-in for the chat UI kit's send-box callbacks (com.sendbird.uikit, not served by any
 * registry): told when a message starts and finishes sending.
 */
package com.sendbird.uikit.interfaces

interface SendStateListener {
    /** Returns false to keep the message from being sent. */
    fun onSendStarted(): Boolean

    fun onSendFinished()
}
