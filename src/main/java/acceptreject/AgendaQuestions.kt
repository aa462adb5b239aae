/*
 * Carries a participant id, an agenda id, question strings and participation items across a
 * Parcel. writeToParcel and createFromParcel must handle the fields in the same order, so a new
 * field has to go in at the same position in both.
 */
package acceptreject

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import participation.CalvelorParticipation

class AgendaQuestions(
    val myNorleVikId: String,
    val agendaId: String,
    val questions: List<String>,
    val items: List<CalvelorParticipation>
) :
    ParcelableBase() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaQuestions> = object :
            Parcelable.Creator<AgendaQuestions> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): AgendaQuestions = AgendaQuestions(
                myNorleVikId = p.readString()!!,
                agendaId = p.readString()!!,
                questions = p.createStringArrayList()!!,
                items = (0 until p.readInt()).map { p.readParcelable<CalvelorParticipation>(AgendaQuestions::class.java.classLoader) }
            )

            override fun newArray(size: Int): Array<AgendaQuestions?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.myNorleVikId)
        parcel.writeString(this.agendaId)
        parcel.writeStringList(this.questions)
        // The item count goes first so the reader knows how many parcelables to read back.
        parcel.writeInt(this.items.size)
        this.items
            .forEach { parcel.writeParcelable(it, flags) }
    }
}
