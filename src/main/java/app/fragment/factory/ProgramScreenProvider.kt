/*
 * SharedElementConfig given only a fragment factory that builds an EditProfileHostFragment from
 * screenTitle and one NorleVikRef.
 */
package app.fragment.factory

import app.profile.edit.EditProfileHostFragment
import app.profile.edit.ProgramRef
import app.profile.view.ScreenChildrenParcel
import app.ui.SharedElementConfig

class ProgramScreenProvider(
        programId: String,
        participantId: String?,
        screenTitle: String
) : SharedElementConfig({
    /**
     * A null participantId is replaced by an empty string through orEmpty.
     */
    EditProfileHostFragment.newInstance(
            ScreenChildrenParcel(screenTitle,
                    listOf(ProgramRef.NorleVikRef(participantId.orEmpty(), 0, programId))))
})
