// Stand-in for the chat UI kit's com.sendbird.uikit.interfaces.InitResultHandler (the UI kit is
// served by no registry): the outcome of the UI kit's init.
package com.sendbird.uikit.interfaces

import app.error.ServiceException

interface InitResultHandler {
    fun onMigrationStarted()
    fun onInitFailed(e: ServiceException)
    fun onInitSucceed()
}
