/*
 * Holds the editable cover, distinct flag, name and data for updating a group channel.
 */
package app.chat.query

import java.io.File
import app.util.Either

class GroupChannelUpdateParams {
    var coverSource: Either<String /* coverUrl */, File /* coverImage */>? = null

    var isDistinct: Boolean? = null

    var name: String? = null

    var data: String? = null

    override fun toString(): String {
        // Fields this class does not hold, such as operatorUserIds and accessCode, are printed as
        // a literal null rather than omitted.
        return "GroupChannelUpdateParams(" +
                "coverUrl=${coverSource?.left}, " +
                "coverImage=${coverSource?.right}, " +
                "operatorUserIds=null, " +
                "operatorUsers=null, " +
                "isPublic=null, " +
                "isDistinct=$isDistinct, " +
                "isDiscoverable=null, " +
                "name=$name, " +
                "data=$data, " +
                "customType=null, " +
                "accessCode=null, " +
                "messageSurvivalSeconds=null" +
                ")"
    }
}
