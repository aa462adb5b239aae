/*
 * Holds the image item binding and clips the item view's content to its outline, so the shape of
 * its background bounds the image.
 */
package app.profile.display

import androidx.recyclerview.widget.RecyclerView
import beyondordinary.events.mobile.possible.databinding.ItemDisplayProfileImageBinding

class ImageAssetViewHolder(val binding: ItemDisplayProfileImageBinding): RecyclerView.ViewHolder(binding.root){
    init {
        itemView.setClipToOutline(true)
    }
}
