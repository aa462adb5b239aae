/*
 * Settings for creating an open channel, where the cover and the operators each hold one of two
 * forms.
 */
package app.chat.query

import app.chat.member.User
import java.io.File
import app.util.Either

class OpenChannelCreateParams {
    var coverSource: Either<String /* Url */, File>? = null
    var name: String? = null
    var operators: Either<List<String> /* userIds */, List<User>>? = null

    /**
     * Prints both sides of each Either separately, plus fixed null entries for fields this class
     * does not hold.
     */
    override fun toString(): String {
        return "OpenChannelCreateParams(" +
                "coverUrl=${coverSource?.left}, " +
                "coverImage=${coverSource?.right}, " +
                "name=$name, " +
                "channelUrl=null, " +
                "data=null, " +
                "customType=null, " +
                "operatorUserIds=${operators?.left}, " +
                "operatorUsers=${operators?.right}, " +
                "isEphemeral=null)"
    }
}
