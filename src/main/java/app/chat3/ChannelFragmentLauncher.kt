/*
 * Supplies a new ChannelFragment each time it is invoked, carrying the held channel metadata and
 * ChannelCallbacks as ChannelArgs in its arguments.
 */
package app.chat3

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.chat.input.ChannelArgs
import app.chat.input.ChannelCallbacks
import app.chat.input.ChannelFragment
import com.norrovan.chat.data.ChannelMetaData

class ChannelFragmentLauncher(
    private val channelMetaData: ChannelMetaData
) : () -> Fragment {
    private val repository= ChannelCallbacks
    override fun invoke(): Fragment {
        val args = ChannelArgs(channelMetaData,repository)
        val fragment: Fragment = ChannelFragment()
        val bundle = Bundle()
        // The reading side must use this same class-name key.
        bundle.putParcelable(ChannelArgs::class.java.name, args)
        fragment.arguments = bundle
        return fragment
    }
}
