/*
 * Implementations supply only convert; the factory's create method forwards the parcel to it
 * unchanged.
 */
package activitylisting;

import app.reimbursement.parcel.ActivityListParcel;

public interface RequestConverter extends ActivityListingViewModel.ViewModelFactory {
    @Override
    default ActivityListingViewModel create(final ActivityListParcel parcel) {
        return convert(parcel);
    }
    
    ActivityListingViewModel convert(final ActivityListParcel p0);
}
