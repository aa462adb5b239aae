/*
 * Dialog click listener whose only action is reading EditAvailabilityFragment's companion, so a
 * button press changes no state.
 */
package app.availability;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditAvailabilityFragment.Companion companion = EditAvailabilityFragment.companion;
    }
}
