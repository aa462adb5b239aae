/*
 * Holds a user id and auth token as login credentials.
 */
package app.command

internal class UserCredentials(
    override val userId: String?,
    override val authToken: String?
) : LoginCommand
