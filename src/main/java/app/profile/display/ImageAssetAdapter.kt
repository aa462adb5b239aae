/*
 * Shows a list of ProfileNodeAsset images in a RecyclerView, with one inflated single-image item
 * per asset, diffed by ProfileNodeAssetDiffCallback.
 */
package app.profile.display

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import app.imageloader.ImageLoader
import com.norrovan.profile.edit.data.ProfileNodeAsset
import beyondordinary.events.mobile.possible.databinding.ItemDisplayProfileImageBinding

class ImageAssetAdapter :
    ListAdapter<ProfileNodeAsset, ImageAssetViewHolder>(ProfileNodeAssetDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAssetViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        return ImageAssetViewHolder(
            ItemDisplayProfileImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImageAssetViewHolder, position: Int) {
        val nodeAsset = getItem(position)
        // Each bind loads the asset's url into the holder's image view, using the item view's
        // context for the load.
        ImageLoader.load<AppCompatImageView>(ImageLoader.ImageLoadRequest(holder.itemView.context, nodeAsset.url, holder.binding.ivSingleImage))
    }

}
