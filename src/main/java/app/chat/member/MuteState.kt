/*
 * Two-valued mute flag for a member.
 */
package app.chat.member

enum class MuteState { UNMUTED, MUTED }
