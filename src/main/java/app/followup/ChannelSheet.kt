/*
 * Passes an InviteFragmentLauncher for this channel to SharedElementConfig.
 */
package app.followup

import app.chat3.InviteFragmentLauncher
import app.ui.SharedElementConfig

class ChannelSheet(channelUrl: String, name: String, showPrompt: Boolean)
    : SharedElementConfig(InviteFragmentLauncher(channelUrl, name, showPrompt))
