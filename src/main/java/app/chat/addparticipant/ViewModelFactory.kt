/*
 * Builds an AddParticipantListViewModel from fragment arguments and a pagination helper over
 * OrganizationData.
 */
package app.chat.addparticipant

import pagination.PaginationHelper
import com.norrovan.chat.data.OrganizationData

interface ViewModelFactory {
    fun create(addArgs: AddParticipantFragment.AddParticipantArgs, paginationHelper: PaginationHelper<OrganizationData>): AddParticipantListViewModel

}
