/*
 * Loads the notes for contact entities in the view model's context, running the request on the IO
 * dispatcher.
 */
package contactlist

import app.event.model.AgendaSource
import app.melnero.FavouriteAndNoteRepo
import com.norrovan.melnero.NoteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotesDeferredLoader(
    private val viewModel: ContactListViewModel<*, *, *>
) {
    suspend operator fun invoke(): List<NoteResponse> {
        // The service is cast to FavouriteAndNoteRepo, which throws ClassCastException for any
        // other type.
        return withContext(
            context = Dispatchers.IO
        ) {
            (viewModel.getBookmarkAndNoteService() as FavouriteAndNoteRepo).getNotes(
                contextId = viewModel.contextTag,
                contextEntityTypes = setOf(AgendaSource.CONTACT)
            )
        }
    }
}
