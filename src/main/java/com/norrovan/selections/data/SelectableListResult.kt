/*
 * Models three kinds of entry in a recipient selection list: a participant and two organization
 * variants. Each class stores only id, profile and, where present, a tag and a cancelled flag as
 * constructor data. It derives label, name and kind from the profile or from a fixed value, so the
 * JSON adapters read and write only the stored fields.
 */
package com.norrovan.selections.data

import app.event.model.ApplicableTag
import app.event.model.Keep2
import app.selection2.RecipientKind
import app.selection2.RecipientProfile
import app.selection2.SelectionRecipientOrganizationProfile
import com.squareup.moshi.JsonClass

interface SelectableListResult {
    val id: String
    val label: String
    val name: String
    val kind: RecipientKind
    val profile: RecipientProfile
    val applicableTag: ApplicableTag

    @Keep2
    @JsonClass(generateAdapter = true)
    data class SelectableParticipantResult(
        override val id: String,
        override val applicableTag: ApplicableTag,
        val isCancelled: Boolean = false,
        override val profile: SelectionRecipientParticipantProfile
    ) : SelectableListResult
    {
        // Copied from profile.firstName once, at construction, and returned as label; name instead
        // reads profile.title on every access.
        val displayName: String = profile.firstName

        override val label: String
            get() {
                return displayName
            }

        override val name: String
            get() {
                return profile.title
            }

        override val kind: RecipientKind
            get() {
                return RecipientKind.PARTICIPANT
            }
    }

    /**
     * Has no stored applicableTag, so its JSON form carries only id and profile.
     */
    @JsonClass(generateAdapter = true)
    data class SelectableExhibitorOrganizationResult(
        override val id: String,
        override val profile: SelectionRecipientOrganizationProfile,
    ) : SelectableListResult
    {
        override val kind: RecipientKind get() = RecipientKind.ORGANIZATION

        override val label: String
            get() {
                return profile.organizationName
            }

        override val name: String
            get() {
                return profile.title
            }

        // Reading applicableTag through the interface always throws for this class. kind is
        // ORGANIZATION here as well as in SelectableOrganizationResult, so code handling a mixed
        // list must check the class, not kind, before reading the tag.
        override val applicableTag: ApplicableTag
            get() {
                throw UnsupportedOperationException("Not supported")
            }
    }

    /**
     * Uses the same label and name as the exhibitor variant, but keeps a real applicableTag taken
     * from the data.
     */
    @JsonClass(generateAdapter = true)
    data class SelectableOrganizationResult(
        override val id: String,
        override val profile: SelectionRecipientOrganizationProfile,
        override val applicableTag: ApplicableTag,
    ) : SelectableListResult
    {
        override val kind: RecipientKind get() = RecipientKind.ORGANIZATION

        override val label: String
            get() {
                return profile.organizationName
            }

        override val name: String
            get() {
                return profile.title
            }
    }
}
