/*
 * Holds the interest levels offered on the detail screen, the current choice and an info text, and
 * writes them into an Android Parcel so that Creator can rebuild them.
 */
package app.selection.action

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.selections.data.SelectionInterestLevel

/**
 * Configuration for interest level in participant detail screen.
 */
data class SelectionParticipantDetailInterestLevelConfig(
  val availableInterestLevels: Set<SelectionInterestLevel>,
  val selectedInterestLevel: SelectionInterestLevel?,
  val interestLevelInfoCopy: String?
) : Parcelable {
  override fun describeContents() = 0

  /**
   * The parcel layout is the count, then each level's enum name, then a 0/1 flag followed by the
   * selected name only when the flag is 1, then the info copy. For levels {A, B} with none
   * selected, that is 2, "A", "B", 0, info.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    val allowedEditableInterestsSize = availableInterestLevels.size
    out.writeInt(allowedEditableInterestsSize)
    availableInterestLevels.forEach {
      out.writeString(it.name)
    }
    val selectedInterestLevel = selectedInterestLevel
    if (selectedInterestLevel == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(selectedInterestLevel.name)
    }
    out.writeString(interestLevelInfoCopy)
  }

  internal class Creator : Parcelable.Creator<SelectionParticipantDetailInterestLevelConfig> {
    override fun createFromParcel(parcel: Parcel): SelectionParticipantDetailInterestLevelConfig {
      val allowedInterestSize = parcel.readInt()
      // The LinkedHashSet keeps the levels in the order they were written, and valueOf throws if a
      // name matches no SelectionInterestLevel constant.
      val allowedInterestLevels = LinkedHashSet<SelectionInterestLevel>(allowedInterestSize)
      repeat(allowedInterestSize) {
        allowedInterestLevels.add(SelectionInterestLevel.valueOf(parcel.readString()!!))
      }
      val hasSelectedInterestLevel = parcel.readInt()
      return SelectionParticipantDetailInterestLevelConfig(
        availableInterestLevels = allowedInterestLevels,
        selectedInterestLevel = if (hasSelectedInterestLevel == 0) {
          null
        } else {
          SelectionInterestLevel.valueOf(parcel.readString()!!)
        },
        interestLevelInfoCopy = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<SelectionParticipantDetailInterestLevelConfig?> =
      arrayOfNulls(size)
  }

  internal companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SelectionParticipantDetailInterestLevelConfig> = Creator()
  }
}
