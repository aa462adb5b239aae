/*
 * Settings for updating an open channel's cover and name.
 */
package app.chat.query

import java.io.File
import app.util.Either

class OpenChannelUpdateParams {
    var coverSource: Either<String /* Url */, File>? = null
    var name: String? = null

    /**
     * Prints the cover as two fields, one per side, and writes fixed nulls for fields this class
     * does not hold.
     */
    override fun toString(): String {
        return "OpenChannelUpdateParams(" +
                "coverUrl=${coverSource?.left}, " +
                "coverImage=${coverSource?.right}, " +
                "name=$name, " +
                "data=null, " +
                "customType=null, " +
                "operatorUserIds=null, " +
                "operatorUsers=null)"
    }
}
