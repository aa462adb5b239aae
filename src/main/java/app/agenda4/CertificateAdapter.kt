/*
 * Shows certificate logos in a RecyclerView list: each row holds one image, filled from the
 * certificate's image URL through ImageLoader or with a local certificate icon.
 */
package app.agenda4

import agenda.items.CertificateData
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources.getDrawable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import agenda5.CertificateItemBinding
import app.imageloader.ImageLoader
import beyondordinary.events.mobile.possible.R

class CertificateAdapter :
    ListAdapter<CertificateData, CertificateAdapter.CertificateViewHolder>(AgendaItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder =
        CertificateViewHolder(
            CertificateItemBinding.inflate(LayoutInflater.from(parent.context), null, false),
        )

    override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {
        val certificate = getItem(position)
        with(holder.itemView) {
            // A null or empty URL sets the icon directly; otherwise the same icon is the
            // placeholder while loading and the fallback if loading fails.
            if (certificate.imageUrl.isNullOrEmpty()) {
                holder.logo.setImageDrawable(getDrawable(context, R.drawable.ic_certificate))
            } else {
                ImageLoader.loadImage(ImageLoader.ImageLoaderConfig(
                    context = context,
                    url = certificate.imageUrl,
                    imageView = holder.logo,
                    placeHolder = R.drawable.ic_certificate,
                    fallback = R.drawable.ic_certificate,
                ))

            }
        }
    }

    class CertificateViewHolder(
        binding: CertificateItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        val logo = binding.ivCertificateLogo

        init {
            // Marks the row's root view non-clickable once, when the holder is created.
            itemView.rootView.isClickable = false
        }
    }
}
