/*
 * Fills one participant row from a ContactItem: a circular profile image loaded from the item's
 * subtitle, the label as the name, and the email and name lines, profile photo and details icon,
 * each shown or hidden according to the item's data and flags.
 */
package app.participants.ui

import app.binding2.ParticipantViewBinding
import app.event.model.ContactItem
import app.imageloader.ImageLoader
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R

fun ParticipantViewBinding.bindParticipant(
    data: ContactItem
) {
    // Set profile image
    ImageLoader.loadImage(
        ImageLoader.ImageLoaderConfig(
            context = root.context,
            url = data.subtitle,
            imageView = ivParticipantViewProfilePhoto,
            placeHolder = R.drawable.ic_profile_placeholder,
            fallback = R.drawable.ic_profile_placeholder,
            isCircular = true
        )
    )

    // Set participant name
    participantNameText.text = data.label
    data.refresh()

    // Hide initiator badge
    mbParticipantViewInitiator.hide()

    // Set job title
    if (!data.email.isNullOrEmpty()) {
        jobTitleText.show()
        jobTitleText.text = data.email
    } else {
        // Hiding on empty input matters because a recycled row would otherwise keep the previous
        // item's line visible.
        jobTitleText.hide()
    }

    // Set company name
    if (!data.name.isNullOrEmpty()) {
        companyText.text = data.name
        companyText.show()
    } else {
        companyText.hide()
    }

    // Handle selection state
    if (data.isSelected) {
        // Unselected rows still load the image above but keep the view hidden.
        ivParticipantViewProfilePhoto.show()
    } else {
        ivParticipantViewProfilePhoto.hide()
    }
    if (data.isEnabled){
        ivDetails.show()
    }
    else{
        ivDetails.hide()
    }

}
