package app.command

import app.channels.LoginCommand.LoginSuccess
import app.service.Service

/** A command indicating that the user authentication has succeeded. */
internal class LogiEventSessionCommand(
    logiEvent: LoginSuccess
) : SessionCommand(), Authenticated {
    /**
     * Only the session key is copied; the event itself isn't retained.
     */
    override val sessionKey = logiEvent.loginInfo.key ?: logiEvent.loginInfo.newKey
    override val services = Service.all
}
