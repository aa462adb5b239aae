package app.command

import app.callbacks3.AppSettings
import app.service.Service

/**
 * A command indicating that user authentication has successfully finished.
 * @property appInfo App-specific info for the authenticated session.
 */
internal data class AuthenticatedByApiCommand(
    override val sessionKey: String?,
    override val services: ArrayList<Service>,
    val appInfo: AppSettings
) : Authenticated
