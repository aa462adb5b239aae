/*
 * Supplies a Chip's outline from its ChipDrawable, so shadows and clipping follow the drawable's
 * shape. When the chip has no drawable, the outline gets alpha zero and casts no visible shadow.
 */
package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip owner) {
        this.chip = owner;
    }

    @TargetApi(21)
    @Override
    public final void getOutline(final View v, final Outline outline) {
        final ChipDrawable delegate = (ChipDrawable) chip.getChipDrawable();
        if (delegate != null) {
            delegate.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
