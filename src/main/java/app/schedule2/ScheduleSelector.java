/*
 * Adapts one selectItem method to the view-model Factory contract: create just forwards the parcel
 * and returns selectItem's result.
 */
package app.schedule2;

import app.followup.ActorParticipantParcel;

public interface ScheduleSelector extends ScheduleListingViewModel.Factory {
    ScheduleListingViewModel selectItem(ActorParticipantParcel data);

    @Override
    default ScheduleListingViewModel create(ActorParticipantParcel data) {
        ScheduleListingViewModel item = this.selectItem(data);
        return item;
    }
}
