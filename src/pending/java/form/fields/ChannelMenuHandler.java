/*
 * Serves two callbacks on one fragment and channel. e reacts to a channel-list menu item by
 * leaving the channel or toggling its push option; h reacts to an invite result by showing an
 * error or building a ChannelActivity intent for the channel. Both fields are Object and are cast
 * per method.
 */
package form.fields;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import beyondordinary.events.mobile.possible.R;

import com.example.countrycodepicker.countrycodepicker.CountryCodePicker;
import com.sendbird.uikit.activities.ChannelActivity;

import er.Logger;

import fr.c_2;

import lr.p_2;
import lr.q_2;
import lr.r_2;

import mq.ChannelListFragment;
import mq.InviteUserFragment;
import mq.j0_2;

import nq.f_2;
import nq.o_2;

import app.channel2.GroupChannel;
import app.channel2.e1_2;

public final class ChannelMenuHandler implements CountryCodePicker.a_2, o_2, f_2
{
    /**
     * e needs a ChannelListFragment here and h an InviteUserFragment; any other object throws
     * ClassCastException.
     */
    public final Object fragment;
    public final Object channel;

    public ChannelMenuHandler(final Object fragment, final Object channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public final void e(final View view, final int position, final Object o) {
        final ChannelListFragment channelListFragment = (ChannelListFragment)this.fragment;
        final GroupChannel groupChannel = (GroupChannel)this.channel;
        final c_2 item = (c_2)o;
        final int fragmentId = ChannelListFragment.F0;
        // getClass() fails fast with NullPointerException if the fragment is null; the same
        // pattern guards the view model below.
        channelListFragment.getClass();
        // The chosen item's id decides the branch: the leave string picks leaving, and any other
        // id toggles push.
        final int a = item.a;
        boolean enablePush = false;
        if (a == R.string.sb_text_channel_list_leave) {
            Logger.c("leave channel");
            final r_2 viewModel = (r_2)channelListFragment.y0;
            final e1.z_2 onLeft = new e1.z_2(8, channelListFragment);
            viewModel.getClass();
            final q_2 handler = new q_2(onLeft, 0);
            final String url = groupChannel.d;
            final kn.w_2 context = groupChannel.a;
            // The leave request is built from the channel's d and its context's j, with false as
            // the third argument; its result goes through q_2 wrapping the fragment callback.
            final un.e_2 request = new un.e_2(context.j, url, false);
            context.g().u(request, null, new e1_2(handler));
        }
        else {
            Logger.c("change push notifications");
            final GroupChannel.PushTriggerOption current = groupChannel.P;
            final GroupChannel.PushTriggerOption off = GroupChannel.PushTriggerOption.OFF;
            // b3 and enablePush both end true exactly when the current option is OFF.
            final boolean b3 = current == off;
            final r_2 viewModel = (r_2)channelListFragment.y0;
            if (current == off) {
                enablePush = true;
            }
            final j0_2 onPushChanged = new j0_2(channelListFragment, b3);
            viewModel.getClass();
            GroupChannel.PushTriggerOption pushTriggerOption;
            // Example: OFF gives enablePush true and ALL; any other current option gives false and
            // OFF.
            if (enablePush) {
                pushTriggerOption = GroupChannel.PushTriggerOption.ALL;
            }
            else {
                pushTriggerOption = off;
            }
            // The new option and the same flag go to p_2 together with the fragment callback.
            groupChannel.a0(pushTriggerOption, new p_2(onPushChanged, enablePush));
        }
    }
    
    @Override
    public final void h(final wm.e_2 ex) {
        final InviteUserFragment inviteUserFragment = (InviteUserFragment)this.fragment;
        final GroupChannel groupChannel = (GroupChannel)this.channel;
        final int fragmentId = InviteUserFragment.F0;
        // A non-null error shows the invite-failure message and logs it; nothing else runs.
        if (ex != null) {
            inviteUserFragment.y1(R.string.sb_text_error_invite_member);
            Logger.e(ex);
        }
        else {
            inviteUserFragment.getClass();
            // A null channel after a successful invite skips building the intent.
            if (groupChannel != null) {
                Logger.a(">> InviteUserFragment::onNewUserInvited()");
                if (inviteUserFragment.u1()) {
                    final Context m1 = inviteUserFragment.m1();
                    final String url = groupChannel.d;
                    final Intent intent = ChannelActivity.h(m1, url);
                    intent.addFlags(67108864);
                    inviteUserFragment.s1(intent, null);
                }
            }
        }
    }
}
