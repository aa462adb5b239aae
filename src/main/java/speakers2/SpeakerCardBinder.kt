/*
 * Fills a ContentHolder with one speaker's data. The photo loads into a circular image, name and
 * company are always set, and job title and social media URL appear only when they are non-empty.
 * No state is kept, so each call fully redraws the holder.
 */
package speakers2

import app.imageloader.ImageLoader
import app.ui.listeners.gone
import app.ui.listeners.visible
import agenda5.ContentHolder
import beyondordinary.events.mobile.possible.R

object SpeakerCardBinder {

    fun bindSpeakerCard(
        holder: ContentHolder,
        photoUrl: String?,
        name: String,
        jobTitle: String?,
        company: String,
        socialMediaUrl: String?
    ) {
        val context = holder.root.context
        // One profile drawable serves as both the placeholder and the fallback image.
        ImageLoader.loadImage(
            ImageLoader.ImageLoaderConfig(
                context,
                photoUrl,
                imageView = holder.imageView,
                placeHolder = R.drawable.ic_profile_placeholder,
                fallback = R.drawable.ic_profile_placeholder,
                isCircular = true
            )
        )

        holder.nameText.text = name

        // Both branches set visibility, so a null or empty title hides the view even if an earlier
        // bind made it visible; the URL block below works the same way.
        holder.tvJobTitle.apply {
            if (!jobTitle.isNullOrEmpty()) {
                visible()
                text = jobTitle
            } else {
                gone()
            }
        }

        holder.companyText.text = company

        holder.tvSocialMediaUrl.apply {
            if (!socialMediaUrl.isNullOrEmpty()) {
                visible()
                text = socialMediaUrl
            } else {
                gone()
            }
        }
    }
}
