package app.command

import app.channels.LoginCommand.LoginSuccess
import app.service.Service

/** A command indicating that user authentication has successfully finished. */
internal class LogiEventAuthenticatedCommand(
    logiEvent: LoginSuccess
) : SessionCommand(), Authenticated {
    /**
     * Only the session key comes from the event; services are always Service.all.
     */
    override val sessionKey = logiEvent.loginInfo.key ?: logiEvent.loginInfo.newKey
    override val services = Service.all
}
