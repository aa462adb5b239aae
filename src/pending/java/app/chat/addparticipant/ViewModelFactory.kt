package app.chat.addparticipant

import pagination.PaginationHelper

interface ViewModelFactory {
    /**
     * Each call builds a view model from the given arguments and pagination helper.
     */
    fun create(addArgs: AddParticipantFragment.AddParticipantArgs, paginationHelper: PaginationHelper): AddParticipantListViewModel

}
