package profile.editmeeting

/**
 * A meeting-profile form's save request (participant or organisation); the [ProfileHelper] of the
 * profile's kind builds and serialises it.
 */
interface EditProfileRequest
