/*
 * Defines the two ways the option selector can apply a choice, both Parcelable so they can travel
 * inside OptionSelectorArgs. One is a data class recording whether a clear-all control is shown,
 * and the other is a stateless singleton. Each mode writes exactly one int, and its creator reads
 * exactly one int back.
 */
package app.selection

import android.os.Parcel
import android.os.Parcelable

/**
 * Modes in which the option selector applies a selection.
 */
public sealed interface ApplyMode : Parcelable {

    public data class OnApplyButtonClick(val showClearAll: Boolean) : ApplyMode {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stored as 1 or 0, and the creator treats any non-zero int as true.
            dest.writeInt(if (showClearAll) 1 else 0)
        }

        public class OnApplyButtonClickCreator : Parcelable.Creator<OnApplyButtonClick> {
            override fun createFromParcel(parcel: Parcel): OnApplyButtonClick {
                return OnApplyButtonClick(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<OnApplyButtonClick?> {
                return arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR : Parcelable.Creator<OnApplyButtonClick> = OnApplyButtonClickCreator()
        }
    }

    public object ApplyButtonOnly : ApplyMode {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Written only so that this mode also occupies one int in the parcel, matching the
            // read in its creator.
            dest.writeInt(1)
        }

        @JvmField
        public val CREATOR : Parcelable.Creator<ApplyButtonOnly> = ApplyButtonOnlyCreator()

        public class ApplyButtonOnlyCreator : Parcelable.Creator<ApplyButtonOnly> {
            override fun createFromParcel(parcel: Parcel): ApplyButtonOnly {
                // The int is consumed and discarded so the parcel's read position stays aligned,
                // and the singleton is returned instead of a new instance.
                parcel.readInt()
                return ApplyButtonOnly
            }

            override fun newArray(size: Int): Array<ApplyButtonOnly?> {
                return arrayOfNulls(size)
            }
        }
    }
}
