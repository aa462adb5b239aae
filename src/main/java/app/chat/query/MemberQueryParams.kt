/*
 * Member query options: a reverse flag, a page size of 20 and optional user ids.
 */
package app.chat.query

class MemberQueryParams {
    var reverse: Boolean = false

    var limit: Int = 20

    var userIds: List<String>? = null
}
