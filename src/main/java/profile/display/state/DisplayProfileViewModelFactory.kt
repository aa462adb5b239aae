package profile.display.state

import app.navigation.ModeParcel

/**
 * The object graph's factory of DisplayProfileViewModel; newInstance builds the same as create.
 */
interface DisplayProfileViewModelFactory : DisplayProfileViewModel.Factory {
    fun newInstance(modeParcel: ModeParcel): DisplayProfileViewModel
}
