package app.event

import app.ui.SharedElementConfig
import app.ui.state.ParcelableBase

/**
 * A participant picked inside the selection detail; it names the screen that shows them.
 */
abstract class ParticipantSelectedParcel : ParcelableBase() {
    abstract fun route(): SharedElementConfig
}
