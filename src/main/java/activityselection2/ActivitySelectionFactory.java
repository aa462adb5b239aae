/*
 * Lets implementers supply only transform; the default create forwards the participant key to it
 * unchanged and returns its view model.
 */
package activityselection2;

public interface ActivitySelectionFactory extends ActivitySelectionViewModel.Factory {
    @Override
    default ActivitySelectionViewModel create(EventParticipantKey eventParticipantKey) {
        return transform(eventParticipantKey);
    }

    ActivitySelectionViewModel transform(EventParticipantKey eventParticipantKey);
}
