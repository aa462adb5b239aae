/*
 * Defines the two screen modes, each fixing its title copy key and whether the accept-all button
 * shows; Moshi handles it without a generated adapter.
 */
package acceptreject

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class AcceptRejectMode(
    titleTextCopyKey: ListCopyKey,
    val showAcceptAllButton: Boolean
) {
    MANAGE_ACCEPT_REJECT(
        titleTextCopyKey = ListCopyKey.ACCEPT_MEETINGS,
        showAcceptAllButton = true,
    ),
    ASSIGN_MEETING_REPRESENTATIVE(
        titleTextCopyKey = ListCopyKey.ASSIGN_MEETINGS_REP,
        showAcceptAllButton = false,
    );

    /**
     * Stores the ListCopyKey argument under the broader CopyKey type.
     */
    val titleTextCopyKey: CopyKey = titleTextCopyKey
}
