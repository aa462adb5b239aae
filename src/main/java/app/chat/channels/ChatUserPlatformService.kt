package app.chat.channels

/**
 * Marker type with no members.
 */
interface ChatUserPlatformService
