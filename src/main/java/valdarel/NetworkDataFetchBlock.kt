/*
 * Runs four loads in parallel: configuration plus display note, counts, selections and bookmarks.
 * Once all finish, it combines bookmarked entity ids with the selections' inbound/outbound map
 * into the selected filter. Because of coroutineScope, a failure in any load cancels the rest and
 * propagates.
 */
package valdarel

import app.event.model.AgendaSource
import app.melnero.FavouriteAndNoteRepo
import app.selection2.SelectionUserActionData
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun fetchNetworkData(helper: SelectionValdaRelHelper) = coroutineScope {

    val configurationDisplayNoteAndCountsDeferred = async {
        val c = helper.loadSelectionConfiguration()
        helper.updateDisplayNote(c)
    }

    val countsDeferred  = async { helper.fetchSelectionCounts() }
    val selectionsDeferred = async { helper.fetchSelectionsList() }
    // The cast throws ClassCastException if the repository is another type.
    val bookMarksDeferred = async {  (helper.channel.bookmarkRepository as FavouriteAndNoteRepo).getBookmarks(
        helper.channel.partnerName,
        setOf(
            AgendaSource.PROGRAM_ORGANIZATION,
            AgendaSource.PROGRAM_PARTICIPANT
        )
    )
    }

    // now wait for everything
    awaitAll(configurationDisplayNoteAndCountsDeferred,countsDeferred, selectionsDeferred,bookMarksDeferred)
    // These deferreds already completed in awaitAll, so await returns at once.
    val filterBookmarkData = bookMarksDeferred.await()
    // Duplicate entity ids collapse into one entry.
    val bookmarkedIds = filterBookmarkData.map { it.entityId }.toSet()
    val selectionsList = selectionsDeferred.await()
    val inboundOutboundVodProfileMap = selectionsList.inboundOutboundMap
    val userActionData = SelectionUserActionData(bookmarkedIds, inboundOutboundVodProfileMap)
    helper.channel.setSelectedFilter(userActionData)


}
