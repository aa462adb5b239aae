/*
 * Lets implementers meet the view-model factory contract by writing only transform; the default
 * create passes the selection arguments straight through and returns its result.
 */
package activityselection2;

import app.sellano.SellaNoSelectionArgs;

public interface SellaNoSelectionFactory extends SellaNoTimeSlotSelectorViewModel.ViewModelFactory {
    @Override
    default SellaNoTimeSlotSelectorViewModel create(SellaNoSelectionArgs sellaNoSelectionArgs) {
        return transform(sellaNoSelectionArgs);
    }

    SellaNoTimeSlotSelectorViewModel transform(SellaNoSelectionArgs sellaNoSelectionArgs);
}
