/*
 * Adapts ActivityAcceptRejectViewModel.Factory so that implementors write only createViewModel,
 * which the default create forwards each participation to.
 */
package app.acceptreject;

public interface ProviderFactory extends ActivityAcceptRejectViewModel.Factory {

    @Override
    default ActivityAcceptRejectViewModel create(ActivityParticipation activityParticipation) {
        return createViewModel(activityParticipation);
    }

    ActivityAcceptRejectViewModel createViewModel(ActivityParticipation activityParticipation);
}
