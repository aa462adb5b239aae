/*
 * Lets an implementation supply only createFragment, because the inherited create of
 * EditAvailabilityViewModelFactory forwards to it unchanged.
 */
package app.availability;

import app.profile.view.OwnerTypeParcel;

public interface FragmentFactory extends EditAvailabilityViewModel.EditAvailabilityViewModelFactory {
    @Override
    default EditAvailabilityViewModel create(OwnerTypeParcel ownerTypeParcel) {
        return createFragment(ownerTypeParcel);
    }

    EditAvailabilityViewModel createFragment(OwnerTypeParcel ownerTypeParcel);
}
