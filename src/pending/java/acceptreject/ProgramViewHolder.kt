package acceptreject

import agenda.AgendaListItem
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import c5.f_2
import databinding.ItemAcceptRejectBinding
import gg.c_2
import app.imageloader.ImageLoader
import java.util.concurrent.TimeUnit
import app.ui.listeners.hide
import app.ui.listeners.show

class ProgramViewHolder(
    binding: ItemAcceptRejectBinding,
    itemClickRelay: c_2<ItemClickEvent>
) : AcceptRejectViewHolder(binding.root) {
    val programNameView = binding.tvProramName
    val paddingView = binding.vPadding
    val programImageView = binding.ivProgramImage
    val displayNoteView = binding.ivDisplayNote

    init {
        // The stream is built once for each holder, so recycled holders reuse the same
        // subscription to display-note clicks.
        val displayNoteClicks = f_2.x(displayNoteView)
            // Rate-limit clicks over a 500ms window
            .o(500, TimeUnit.MILLISECONDS)
            // Map to the holder position, falling back to the position stored in the view's tag
            .map {
                // While the holder has no adapter position, the position stored in the view tag is
                // used. If the tag is missing or not a number, NO_POSITION is kept and then
                // filtered out below.
                if (E() == RecyclerView.NO_POSITION)
                    this.itemView.tag?.toString()?.toIntOrNull() ?: E()
                else E()
            }
            // Only accept valid positions
            .filter { it != RecyclerView.NO_POSITION }
            .l(lt.a_2.a())

        itemClickRelay.a(
            DisplayNoteClicked(displayNoteClicks)
        )
    }

    override fun bind(item: AgendaListItem, payloads: List<Any>) {
        // Only Program rows may be bound here, and any other row type throws.
        item as AgendaListItem.Program
        val context: Context = this.itemView.context
        paddingView.background = i.a_2.a(context, item.backgroundRes)
        programNameView.text = item.name
        val image = item.displayNote
        // The display note view is hidden when there is no note, so a recycled holder does not
        // show the previous row's icon.
        if (image == null) {
            displayNoteView.hide()
        } else {
            displayNoteView.show()
        }
        ImageLoader.loadImage(
            ImageLoader.ImageLoadRequest2(
                context = context,
                placeholderResId = item.placeholderRes,
                dstImageView = programImageView
            )
        )
    }
}
