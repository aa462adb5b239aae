package app.command

import app.channels.LoginEvent.LoginSuccess
import app.service.Service

/** A command indicating that the user authentication has succeeded. */
internal class LogiEventSessionCommand(
    logiEvent: LoginSuccess
) : SessionCommand(), Authenticated {
    /**
     * Only the session key is copied; the event itself isn't retained.
     */
    override val sessionKey = logiEvent.sessionInfo.sessionKey
    override val services = Service.all
}
