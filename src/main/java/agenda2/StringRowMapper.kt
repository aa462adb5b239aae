/*
 * Maps a ten-column row to SysaNexData via StringRowFactory, by position; columns 0, 1, 2 and 4
 * throw on null, the other six pass nulls through.
 */
package agenda2

import com.squareup.sqldelight.db.SqlCursor

@Suppress("RemoveExplicitTypeArguments")
class StringRowMapper() {

    private val factory: StringRowFactory = StringRowFactory

    fun mapRow(cursor: SqlCursor) = factory.create(

        id = cursor.getString(0)!!,
        firstName = cursor.getString(1)!!,
        lastName = cursor.getString(2)!!,
        jobTitle = cursor.getString(3),
        company = cursor.getString(4)!!,
        sponsorLink = cursor.getString(5),
        twitterLink = cursor.getString(6),
        bio = cursor.getString(7),
        city = cursor.getString(8),
        country = cursor.getString(9),
    )


}
