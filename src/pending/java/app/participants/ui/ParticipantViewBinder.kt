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
        ImageLoader.ImageLoadRequest2(
            context = root.context,
            imageUrl = data.subtitle,
            targetImageView = profileImage,
            placeholderRes = R.drawable.ic_profile_placeholder,
            fallbackRes = R.drawable.ic_profile_placeholder,
            isCircular = true
        )
    )

    // Set participant name
    participantNameText.text = data.label
    // Called after the name is set; any state it changes is not reflected in the texts bound
    // above.
    data.refresh()

    // Hide initiator badge
    mbParticipantViewInitiator.hide()

    // Set job title
    if (!data.email.isNullOrEmpty()) {
        // Shown before the text is set, unlike the company field; either order gives the same
        // result.
        tvParticipantViewJobTitle.show()
        tvParticipantViewJobTitle.text = data.email
    } else {
        tvParticipantViewJobTitle.hide()
    }

    // Set company name
    if (!data.name.isNullOrEmpty()) {
        tvParticipantViewCompany.text = data.name
        tvParticipantViewCompany.show()
    } else {
        tvParticipantViewCompany.hide()
    }

    // Handle selection state
    if (data.isSelected) {
        profileImage.show()
    } else {
        profileImage.hide()
    }
    // Both branches are needed because recycled views keep the previous row's visibility.
    if (data.isEnabled){
        ivDetails.show()
    }
    else{
        ivDetails.hide()
    }

}
