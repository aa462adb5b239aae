/*
 * Adapts a single map method to AllContactsListViewModel.Factory: the default create forwards both
 * arguments unchanged to map, so implementers write only map.
 */
package app.allcontacts;

import pagination.PaginationHelper;

public interface Mapper extends AllContactsListViewModel.Factory {
    AllContactsListViewModel map(ContactShareRequest shareRequest, PaginationHelper<ContactListAndInitiatorResponderDetails> helper);

    @Override // app.allcontacts.AllContactsListViewModel$Factory
    public default AllContactsListViewModel create(ContactShareRequest shareRequest, PaginationHelper<ContactListAndInitiatorResponderDetails> helper) {
        return map(shareRequest, helper);
    }
}
