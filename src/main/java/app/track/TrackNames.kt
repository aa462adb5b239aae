package app.track

import agendabindings.TrackTopicBinding
import androidx.core.view.isVisible

/**
 * Shows a track session's track and topic names in the track's colour on a light tint of it; a
 * missing name hides its label.
 */
fun bindTrackNames(
    binding: TrackTopicBinding,
    topicTextColor: Int,
    backgroundColor: Int,
    trackName: String?,
    topicName: String?,
) {
    listOf(binding.tvTrackName to trackName, binding.tvTopicName to topicName).forEach { (label, text) ->
        label.text = text
        label.isVisible = !text.isNullOrEmpty()
        label.setTextColor(topicTextColor)
        label.setBackgroundColor(backgroundColor)
    }
}
