/*
 * Callback object shared by several screens: b records a stat for a cache fetch result, e handles
 * item clicks with behaviour picked by kind, and l logs a click on a notification message and then
 * forwards it. key and extraKey hold objects whose types depend on which method is called and on
 * kind, and each branch casts them as it needs. e wraps every branch so any throwable, checked
 * ones included, is rethrown unchanged.
 */
package app.message.send;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.android.internal.stats.LocalCacheEventStat;
import com.sendbird.uikit.activities.PhotoViewActivity;
import com.sendbird.uikit.internal.ui.messages.ParentMessageInfoView;

import app.ui.rounded.s0_2;

import kotlin.Pair;

import kotlin.collections.EmptyList;

import java.io.File;
import java.util.List;
import java.util.Map;

import lr.b2_2;
import lr.d2_2;
import lr.p2_2;
import lr.y2_2;

import mq.m_2;
import mq.w1_2;
import mq.y1_2;

import app.channel2.k1_2;
import app.channel2.t3_2;
import app.channel2.w0_2;

import kotlin.jvm.internal.Intrinsics;

import message.o0_2;
import message.z0_2;

public final class ViewActionHandler implements cn.a_2.a_3, nq.o_2, nq.u_2 {

    /**
     * Chooses the branch in e; b and l do not read it.
     */
    public final int kind;
    /**
     * Meaning depends on kind and method: a request, adapter, fragment, message or template key
     * string.
     */
    public final Object key;

    public final Object extraKey;

    public ViewActionHandler(Object key, int kind, Object extraKey) {
        this.kind = kind;
        this.key = key;
        this.extraKey = extraKey;
    }

    @Override
    public final void b(Object data) {
        cn.p_2 request = (cn.p_2) key;
        MessageSyncManager manager = (MessageSyncManager) extraKey;

        cn.q_2 result = (cn.q_2) data;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // Only results with d set record a stat; it carries the request's k() value, -1, BACK_SYNC
        // and CACHE_FETCH, and goes to the manager's event dispatcher.
        if (result.d) {
            kn.w_2 ctx;
            LocalCacheEventStat stat = new LocalCacheEventStat(request.a.k(), -1L, to.e_2.BACK_SYNC, to.d_2.CACHE_FETCH,
                    (ctx = manager.context).a.g.a, null, ctx.e.get(), null);
            manager.eventDispatcher.a(stat);
        }

    }

    @Override
    public final void e(View view, int position, Object item) {
        try {
            switch (kind) {
                case 1: {
                    hq.e0_2 chatAdapter = (hq.e0_2) key;
                    RecyclerView.ViewHolder holder = (iq.c_2) extraKey;
                    String text = (String) item;

                    // A holder whose E() returns -1 drops the click; otherwise it goes to the
                    // adapter's listener N when one is set.
                    if (holder.E() != -1) {
                        nq.o_2<String> listener = chatAdapter.N;
                        if (listener != null) {
                            listener.e(view, position, text);
                        }
                    }

                    return;
                }
                case 2: {
                    m_2 chatFragment = (m_2) key;
                    h.p_2 alertDialog = (androidx.appcompat.app.b_2) extraKey;
                    fr.w_2 voiceMessageInfo = (fr.w_2) item;
                    int unused = m_2.Q0;

                    // A null channel skips everything below except dismissing the dialog.
                    k1_2 channel = ((lr.l_2) chatFragment.y0).B;

                    if (channel != null) {
                        boolean isOperator = channel.W == t3_2.OPERATOR;

                        boolean isMuted = channel.X == cq.c_2.MUTED;

                        channel.b();

                        // Being frozen blocks only non-operators; operators may still send.
                        boolean isFrozen = channel.i && !isOperator;

                        // Muted wins over frozen for the error message; in either case the
                        // recorded file at path a is deleted and nothing is sent.
                        if ((isMuted) || (isFrozen)) {
                            if (isMuted) {
                                chatFragment.y1(R.string.sb_text_error_user_muted);
                            } else {
                                chatFragment.y1(R.string.sb_text_error_channel_frozen);
                            }

                            String path = voiceMessageInfo.a;
                            new File(path).delete();
                        } else if (chatFragment.t0() != null) {
                            Context context = chatFragment.t0();
                            String voiceMessageCacheDir = ((lr.l_2) chatFragment.y0).C;
                            File absCacheDir = new File(context.getCacheDir(), voiceMessageCacheDir);

                            // Creates the voice cache folder under the app cache when absent;
                            // mkdir creates only one level.
                            if (!absCacheDir.exists()) {
                                absCacheDir.mkdir();
                            }

                            Intrinsics.checkNotNullParameter(voiceMessageInfo, "voiceMessageInfo");
                            String path = voiceMessageInfo.a;
                            // Size is whole kilobytes by integer division, so 2,600 bytes gives 2.
                            int fileSizeKb = Integer.parseInt(String.valueOf(new File(path).length() / 1024));
                            qq.h_2 duration = new qq.h_2(voiceMessageInfo.c);
                            Uri uri = Uri.parse(voiceMessageInfo.a);
                            Intrinsics.checkNotNullExpressionValue(uri, "parse(voiceMessageInfo.path)");

                            // Hands the recording to f2 as a file named Voice_message.m4a, with
                            // its type b, URI, cache folder and duration c.
                            chatFragment.f2(new fr.g_2(voiceMessageInfo.a, fileSizeKb, voiceMessageInfo.b, "Voice_message.m4a", uri, 0, 0, null,
                                    absCacheDir, duration));
                        }
                    }

                    // Runs on every path in this branch, including a null channel or context.
                    alertDialog.dismiss();

                    return;
                }
                case 3: {
                    w1_2 fragment = (w1_2) key;
                    cq.j_2 member = (cq.a_2) extraKey;
                    fr.c_2 menuItem = (fr.c_2) item;
                    int unused = w1_2.H0;

                    // s0_2.b runs with the context only when handler e is missing or its D()
                    // returns false; the pb call below runs even when t0() is null.
                    if (fragment.t0() != null) {
                        hr.o_2 module = (hr.o_2) fragment.x0;
                        Context context = fragment.t0();
                        nq.e_2 handler = module.e;
                        if (handler == null || !handler.D()) {
                            s0_2.b(context);
                        }
                    }

                    ((b2_2) fragment.y0).pb(member.b, new fe.b_2(10, fragment));

                    return;
                }
                case 4: {
                    y1_2 fragment = (y1_2) key;
                    cq.j_2 user = (cq.j_2) extraKey;
                    fr.c_2 menuItem = (fr.c_2) item;
                    int unused = y1_2.H0;

                    if (fragment.t0() != null) {
                        hr.p_2 module = (hr.p_2) fragment.x0;
                        Context context = fragment.t0();
                        nq.e_2 handler = module.e;
                        if (handler == null || !handler.D()) {
                            s0_2.b(context);
                        }
                    }

                    y2_2 viewModel = (d2_2) fragment.y0;
                    String userId = user.b;
                    fe.b_2 callback = new fe.b_2(11, fragment);
                    sm.n_2 channel = viewModel.N;

                    // Without a channel N, the callback gets a wm.e_2 error and no request is
                    // sent.
                    if (channel == null) {
                        callback.h(new wm.e_2("channel instance not exists", 0));
                    } else {
                        p2_2 handler = new p2_2(callback, 1);
                        Intrinsics.checkNotNullParameter(userId, "userId");
                        String channelUrl = channel.d;
                        // The request is built from the channel URL, the user id and true, and
                        // sent through the channel's request queue with the p2_2 handler wrapped
                        // in w0_2.
                        rn.e_2 request = new rn.e_2(channelUrl, userId, true);
                        channel.a.g().u(request, null, new w0_2(handler, 1));
                    }

                    return;
                }
                default: {
                    o0_2 message = (o0_2) key;
                    ParentMessageInfoView view2 = (ParentMessageInfoView) extraKey;
                    hq.h0_2.a_2 photo = (hq.h0_2.a_2) item;
                    int unused = ParentMessageInfoView.B;
                    Intrinsics.checkNotNullParameter(message, "$message");
                    Intrinsics.checkNotNullParameter(view2, "this$0");
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(photo, "<anonymous parameter 2>");
                    // Only succeeded messages open the photo viewer at the clicked position;
                    // otherwise the click is passed to the binding's k view.
                    if (message.C == z0_2.SUCCEEDED) {
                        Intent intent = PhotoViewActivity.k(view2.getContext(), sm.h0_2.GROUP, message, position);

                        view2.getContext().startActivity(intent);
                    } else {
                        view2.getBinding().k.performClick();
                    }

                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow throws the original throwable unchanged, so checked exceptions pass through
            // without wrapping.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void l(View view, fr.a_2 info, wo.e_2 message) {
        String templateKey = (String) key;
        nq.u_2 callback = (nq.u_2) extraKey;

        Intrinsics.checkNotNullParameter(templateKey, "$templateKey");
        Intrinsics.checkNotNullParameter(view, "v");

        // Stat building is wrapped so any failure is only logged and the callback below still
        // runs.
        try {
            z2.a_2 tags = message.u();
            List tagList = tags != null ? (List) tags.e : null;

            // A message without tags gets an empty list, so the stat always has a tags entry.
            if (tagList == null) {
                tagList = EmptyList.INSTANCE;
            }

            // Seven entries filled in order, so i ends at 7 and every slot is set.
            Pair[] pairs = new Pair[7];
            int i = 0;

            Pair pair = new Pair("action", "clicked");
            pairs[i++] = pair;

            pair = new Pair("template_key", templateKey);
            pairs[i++] = pair;

            pair = new Pair("channel_url", message.o);
            pairs[i++] = pair;

            pair = new Pair("tags", tagList);
            pairs[i++] = pair;

            Long messageId = message.m;

            pair = new Pair("message_id", messageId);
            pairs[i++] = pair;

            pair = new Pair("source", "notification");
            pairs[i++] = pair;

            Long ts = message.s;
            pair = new Pair("message_ts", ts);
            pairs[i++] = pair;

            // The map is formatted with lp.b_2.c and written to the debug log together with the
            // tags.
            Map result = gu.g0_2.W0(pairs);

            er.a_2.b("++ appendStat end, result=%s, tags=%s", lp.b_2.c(result), tagList);
        } catch (Throwable t) {
            er.a_2.h(t);
        }

        // extraKey may be null; the click is then only logged.
        if (callback != null) {
            callback.l(view, info, message);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked throwable is thrown without
     * being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
