/*
 * Factory whose default create forwards to createInstance, so an implementer only writes
 * createInstance to build the view model from the arguments.
 */
package app.contacts.recent;

import app.allcontacts.EventParticipantArgs;

public interface StateFactory extends RecentContactListViewModel.Factory {
    @Override
    default RecentContactListViewModel create(EventParticipantArgs args) {
        return createInstance(args);
    }

    RecentContactListViewModel createInstance(EventParticipantArgs args);
}
