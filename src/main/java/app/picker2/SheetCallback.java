/*
 * Dismisses the owning picker fragment when the bottom sheet reaches STATE_COLLAPSED; slide events
 * and every other state are ignored.
 */
package app.picker2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Closes the picker once the bottom sheet collapses.
 */
public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
   public final PickerFragment owner;

   public SheetCallback(PickerFragment picker) {
      owner = picker;
   }

   @Override
   public final void onSlide(View bottomSheet, float slideOffset) {
   }

   @Override
   public final void onStateChanged(View bottomSheet, int newState) {
      if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
         owner.dismiss();
      }
   }
}
