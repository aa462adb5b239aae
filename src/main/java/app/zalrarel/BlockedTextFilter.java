/*
 * Input filter for the chip field that drops typed or pasted text when that text appears inside
 * the owner's separator string. Android calls filter on each edit; returning an empty string
 * discards the new text and returning null keeps it unchanged.
 */
package app.zalrarel;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class BlockedTextFilter implements InputFilter {

    public final ChipInputFragment owner;

    public BlockedTextFilter(ChipInputFragment chipInputFragment) {
        this.owner = chipInputFragment;
    }
    @Override
    public final CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        ChipInputFragment.Companion companion = ChipInputFragment.companion;
        ChipInputFragment owner = this.owner;
        // Throws NullPointerException if no owning fragment was given, before the separator is
        // read.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Input that occurs within the separator text is rejected
        boolean isToContains = source != null &&
                StringsKt.contains(owner.separator, source, false);
        // The match is case-sensitive. Example: if the separator were ", ", typing "," is found in
        // it and dropped, while typing "a" is not found and passes through.
        if (isToContains) {
            return "";
        }
        return null;
    }
}
