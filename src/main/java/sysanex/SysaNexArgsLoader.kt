/*
 * Reads the SysaNexParcel stored under its class name in the fragment's arguments and passes it to
 * the view model's showSpeaker.
 */
package sysanex

import app.ui.state.ParcelableBase

class SysaNexArgsLoader(
    val fragment: SpeakerDetailsFragment
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        val key = SysaNexParcel::class.java.name
        // Parcel is null when there are no arguments or the key is absent.
        val parcel: ParcelableBase? = if (fragment.arguments?.containsKey(key) == true) {
            fragment.requireArguments().getParcelable(key)
        } else {
            null
        }
        // Missing data fails fast with IllegalStateException rather than showing an empty speaker.
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel ${SysaNexParcel::class.java.name} not found in ${SpeakerDetailsFragment::class.java.name}"
            )
        }
        // A different ParcelableBase stored under this key would throw ClassCastException here.
        viewModel.showSpeaker(parcel as SysaNexParcel)
    }
}
