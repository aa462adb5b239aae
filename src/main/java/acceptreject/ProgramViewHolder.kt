/*
 * Shows the header row of the accept/reject list and publishes a click stream for its note icon.
 * When it is created, the holder builds a throttled stream of row positions from displayNoteView
 * clicks and sends it once to itemClickRelay, wrapped in PageCountHolderB. bind sets the
 * background, name and note icon visibility, then loads the program image.
 */
package acceptreject

import app.agenda2.AcceptRejectListItem
import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import databinding.ItemAcceptRejectBinding
import com.jakewharton.rxrelay3.PublishRelay
import app.imageloader.ImageLoader
import java.util.concurrent.TimeUnit
import app.ui.listeners.hide
import app.ui.listeners.show

class ProgramViewHolder(
    binding: ItemAcceptRejectBinding,
    itemClickRelay: PublishRelay<ItemClickEvent>
) : AcceptRejectViewHolder(binding.root) {
    val programNameView = binding.tvProramName
    val paddingView = binding.vPadding
    val programImageView = binding.ivProgramImage
    val displayNoteView = binding.ivDisplayNote

    init {
        val displayNoteClicks = displayNoteView.clicks()
            // Rate-limit clicks over a 500ms window
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            // Map to the holder position, falling back to the position stored in the view's tag
            .map {
                // Example: with no adapter position, a tag of "4" gives 4. A missing or
                // non-numeric tag gives NO_POSITION, which the filter below drops.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION)
                    this.itemView.tag?.toString()?.toIntOrNull() ?: bindingAdapterPosition
                else bindingAdapterPosition
            }
            // Only accept valid positions
            .filter { it != RecyclerView.NO_POSITION }
            .observeOn(AndroidSchedulers.mainThread())

        // This is sent from init, so the relay gets the stream before any bind, and nothing
        // subscribes to the clicks here.
        itemClickRelay.accept(
            PageCountHolderB(displayNoteClicks)
        )
    }

    override fun bind(item: AcceptRejectListItem, payloads: List<Any>?) {
        // The cast throws ClassCastException for any other row type, so only header rows may reach
        // this holder. Payloads are ignored.
        item as AcceptRejectListItem.AcceptRejectListHeaderCellViewModel
        val context: Context = this.itemView.context
        paddingView.background = AppCompatResources.getDrawable(context, item.backgroundId)
        programNameView.text = item.programName
        val image = item.displayNoteInfo
        if (image == null) {
            displayNoteView.hide()
        } else {
            displayNoteView.show()
        }
        ImageLoader.loadImage(
            ImageLoader.ImageLoaderConfig(
                context = context,
                imageResId = item.programImageId,
                imageView = programImageView
            )
        )
    }
}
