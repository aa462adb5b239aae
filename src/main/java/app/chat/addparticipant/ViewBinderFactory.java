/*
 * Lets implementers supply only createBinding: the default create forwards both arguments to it
 * and hands the raw PaginationHelper on unchecked, so callers must pass one that pages
 * OrganizationData.
 */
package app.chat.addparticipant;

import com.norrovan.chat.data.OrganizationData;

import pagination.PaginationHelper;

public interface ViewBinderFactory extends ViewModelFactory {
    AddParticipantListViewModel createBinding(AddParticipantFragment.AddParticipantArgs params, PaginationHelper<OrganizationData> paginationHelper);

    @Override
    default AddParticipantListViewModel create(
            AddParticipantFragment.AddParticipantArgs params, PaginationHelper paginationHelper) {
        return createBinding(params, paginationHelper);
    }
}
