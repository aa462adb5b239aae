/*
 * Predicate that is true when a collection's userId differs from the captured user's userId, and
 * false when they match.
 */
package app.channel

import app.chat.member.User
import app.collection.BaseCollection

internal class UrlMismatchFilter(
    private val user: User
) : Function1<BaseCollection, Boolean> {

    override fun invoke(collection: BaseCollection): Boolean {
        return collection.userId != user.userId
    }
}
