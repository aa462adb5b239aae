/*
 * Adapts many listener interfaces onto one object that holds an int kind and a captured target,
 * and forwards each callback to methods or listeners on that target. Only b and e consult kind to
 * choose the target's type. Every other method casts target to one fixed type, so an instance must
 * carry a target that matches the callbacks it will receive, or the cast throws
 * ClassCastException. The picker result path opens the picked document, turns it into PdfFileMeta
 * and hands it to PickerCallbacks.selectionCallback. The channel callbacks route sync results,
 * operator selections and change-log fetches into their owners.
 */
package app.dispatch2;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import b0.e1_2;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.messages.SuggestedRepliesMessageView;

import app.channel.l1_2;

import ev.j0_2;

import ir.a0_2;
import ir.t0_2;

import java.io.File;
import java.io.FileDescriptor;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import app.message.send.d0_2;

import lr.f1_2;
import lr.j1_2;
import lr.k3_2;
import lr.k3_2$a;
import lr.l0_2;
import lr.m3_2;
import lr.r3_2;
import lr.v2_2;
import lr.v3_2;
import lr.y2_2;

import mq.d3_2;
import mq.o3_2;
import mq.q1_2;
import mq.s2_2;

import nq.z_2;

import app.pdf.PdfFileMeta;

import app.picker.ImageUploadOptionsSheet;
import app.picker.PickerCallbacks;
import app.picker.PickerConfig;

import app.channel2.h0_2;

import app.ui.state.ParcelableBase;

import vo.y_2;

// One listener object for many callbacks; kind selects which captured target handles the call.
public final class ListenerAdapter implements ProductListApi, ActivityResultCallback, cn.a_2.a_3, y_2.a_2, nq.j_2,
        nq.n_2, nq.o_2, b7.f_2, z_2, nq.u_2, nq.l_2, nq.m_2, nq.q_2, nq.f_2 {
    /**
     * Chooses the branch in b and e; values not listed there fall to each switch's default branch.
     */
    public final int kind;
    /**
     * Captured receiver; its runtime type must match the branch that kind selects, or the cast in
     * that method fails.
     */
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so th is thrown unchanged whatever its type. The
        // RuntimeException return type lets callers write throw rethrow(th), and the method never
        // returns normally.
        throw (T) th;
    }

    /**
     * Passes the list and error on to mb, with the two arguments swapped into (error, list) order.
     */
    @Override
    public final void a(List list, wm.e_2 error) {
        ((y2_2) this.target).mb(error, list);
    }

    @Override
    public final void b(Object result) {
        // Kind 2 handles a channel sync result; every other kind treats the result as change logs.
        switch (this.kind) {
            case 2: {
                l1_2 collection = (l1_2) this.target;
                cn.e_2 syncResult = (cn.e_2) result;
                uu.k_2.f(collection, "this$0");
                dn.y_2 context = collection.b;
                jn.e_2.c(uu.k_2.l(context.g().E.W(), "channel sync done: "));
                // When W() is false, the sync result's a is handed to F along with collection.c.m;
                // when it is true, the sync held in h_3, if any, gets f().
                if (!context.g().E.W()) {
                    context.g().F(collection.c.m, syncResult.a, null);
                } else {
                    cn.a_2 sync = collection.h_3;
                    if (sync != null) {
                        sync.f();
                    }
                }
                break;
            }
            default: {
                d0_2 runner = (d0_2) this.target;
                cn.i_2 changeLogs = (cn.i_2) result;
                uu.k_2.f(runner, "this$0");
                jn.e_2.b("Changelogs onNext: " + runner.c + ", result: " + changeLogs);
                String token = changeLogs.d;
                // An empty token leaves the value already stored in runner.f untouched.
                if (token.length() > 0) {
                    runner.f.set(token);
                }
                h0_2.a_2 companion = h0_2.Companion;
                break;
            }
        }
    }

    @Override
    public final void c(List list) {
        mq.q_2 fragment = (o3_2) this.target;
        fragment.getClass();
        er.a_2.a(">> RegisterOperators::onUserSelectComplete()");
        v3_2 viewModel = (r3_2) fragment.y0;
        hd.c_2 handler = new hd.c_2(12, fragment);
        sm.n_2 channel = viewModel.J;
        // Without a channel, the handler receives an error with code 0; otherwise the same handler
        // is wrapped in v2_2 and passed to channel.a, so it hears back on both paths.
        if (channel == null) {
            handler.h(new wm.e_2("channel instance not exists", 0));
        } else {
            channel.a(list, new v2_2(1, handler));
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Every Throwable leaves through rethrow without wrapping, including the checked
        // FileNotFoundException that openFileDescriptor declares.
        try {
            ImageUploadOptionsSheet imageUploadOptionsSheet = (ImageUploadOptionsSheet) this.target;
            Uri uri = (Uri) obj;
            ImageUploadOptionsSheet.Companion companion = ImageUploadOptionsSheet.companion;
            uu.k_2.f(imageUploadOptionsSheet, "this$0");
            // c() runs first for every result, even a null Uri.
            imageUploadOptionsSheet.actionUiHelper.c();
            if (uri != null) {
                imageUploadOptionsSheet.hasPickedFile = true;
                String name = PickerConfig.class.getName();
                BaseBundle bundle = imageUploadOptionsSheet.C;
                ParcelableBase parcelable;
                // The PickerConfig is read from the arguments with its class name as key; a
                // missing bundle, a missing key or a null value all end in the
                // IllegalStateException below.
                if (bundle != null && bundle.containsKey(name)) {
                    parcelable = (ParcelableBase) imageUploadOptionsSheet.i1().getParcelable(name);
                } else {
                    parcelable = null;
                }
                if (parcelable == null) {
                    throw new IllegalStateException(h.u_2.d("Parcel ", PickerConfig.class.getName(), " not found in ",
                            ImageUploadOptionsSheet.class.getName()));
                }
                ((PickerConfig) parcelable).options.getClass();
                tu.l_2 selectionCallback = PickerCallbacks.selectionCallback;
                // With no static selection callback set, the file is never opened and only u1()
                // follows.
                if (selectionCallback != null) {
                    ContentResolver contentResolver = imageUploadOptionsSheet.m1().getContentResolver();
                    uu.k_2.e(contentResolver, "getContentResolver(...)");
                    ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor != null ? parcelFileDescriptor.getFileDescriptor() : null;
                    File cacheDir = imageUploadOptionsSheet.m1().getCacheDir();
                    ContentResolver contentResolver2 = imageUploadOptionsSheet.m1().getContentResolver();
                    // A null descriptor, which includes a null ParcelFileDescriptor, aborts before
                    // e1_2.g runs and before u1().
                    if (fileDescriptor == null) {
                        throw new UnsupportedOperationException("Not supported");
                    }
                    PdfFileMeta fileMeta;
                    try {
                        uu.k_2.c(cacheDir);
                        uu.k_2.c(contentResolver2);
                        fileMeta = e1_2.g(fileDescriptor, cacheDir, contentResolver2, uri);
                    } catch (Throwable th) {
                        // On failure, g7.f_2.d receives the descriptor with the error and the
                        // error is rethrown; on success it receives the descriptor with null, and
                        // then the callback gets the meta.
                        try {
                            throw th;
                        } finally {
                            g7.f_2.d(parcelFileDescriptor, th);
                        }
                    }
                    g7.f_2.d(parcelFileDescriptor, null);
                    selectionCallback.a0(fileMeta);
                }
            }
            // Reached for a null Uri and after a delivered file, but skipped whenever anything
            // above throws.
            imageUploadOptionsSheet.u1();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void e(View view, int i, Object obj) {
        // Kind 7 goes to q1_2.Z1, 8 opens an action dialog for a user, 9 opens a profile, 12
        // forwards a suggested reply, and any other kind forwards to the t0_2 adapter's listener.
        switch (this.kind) {
            case 7:
                ((q1_2) this.target).Z1(view, i, (wo.e_2) obj);
                break;
            case 8: {
                androidx.fragment.app.p_2 fragment = (s2_2) this.target;
                cq.j_2 user = (cq.j_2) obj;
                // The dialog has a single item and is shown only while t0() is non-null.
                if (fragment.t0() != null) {
                    er.a_2.a(">> OpenChannelOperatorListFragment::onActionItemClicked()");
                    fr.c_2[] items = {new fr.c_2(R.string.sb_text_unregister_operator)};
                    kr.f_2.d(fragment.t0(), user.c, items, new ln.w_2(fragment, 3, user));
                }
                break;
            }
            case 9: {
                androidx.fragment.app.p_2 fragment = (d3_2) this.target;
                cq.j_2 user = (cq.j_2) obj;
                BaseBundle bundle = fragment.C;
                // useProfile is 0 only when arguments exist and getBoolean returns false;
                // gr.j_2.b.a() supplies the value when the key is absent, and null arguments give
                // 1.
                int useProfile = bundle != null && !bundle.getBoolean("KEY_USE_USER_PROFILE", gr.j_2.b.a().booleanValue())
                        ? 0 : 1;
                if (fragment.t0() != null && useProfile != 0) {
                    kr.f_2.e(fragment.t0(), user, false, null, false);
                }
                break;
            }
            case 12: {
                SuggestedRepliesMessageView suggestedRepliesMessageView = (SuggestedRepliesMessageView) this.target;
                String str = (String) obj;
                int unused = SuggestedRepliesMessageView.B;
                uu.k_2.f(suggestedRepliesMessageView, "this$0");
                uu.k_2.f(view, "v");
                uu.k_2.f(str, "data");
                nq.o_2<String> listener = suggestedRepliesMessageView.y;
                // When the view has no listener set, the tap is dropped.
                if (listener != null) {
                    listener.e(view, i, str);
                }
                break;
            }
            default: {
                t0_2 adapter = (t0_2) this.target;
                cq.j_2 user = (cq.j_2) obj;
                nq.o_2 listener = adapter.c;
                if (listener != null) {
                    listener.e(view, i, user);
                }
                break;
            }
        }
    }

    @Override
    public final void f() {
        ko.g_2 manager = (ko.g_2) this.target;
        uu.k_2.f(manager, "this$0");
        androidx.emoji2.text.o_2 task = new androidx.emoji2.text.o_2(5, manager);
        d1.d_2.g(manager.G, task);
    }

    /**
     * Reorders the arguments into f(i, view, message, str).
     */
    @Override
    public final void g(View view, String str, int i, wo.e_2 message) {
        ((ir.d_2) this.target).f(i, view, message, str);
    }

    @Override
    public final void h(wm.e_2 error) {
        k3_2$a handler = (k3_2$a) this.target;
        // A non-null error ends the call with nothing done; only the null case may start a
        // change-log fetch.
        if (error == null) {
            k3_2 viewModel = handler.this$0;
            sm.d3_2 channel = viewModel.N;
            yo.m_2 query = viewModel.J;
            if (query != null) {
                String channelUrl = channel.d;
                fr.m_2 messageCollection = viewModel.F;
                // The first element in the TreeSet's ordering supplies s as lastSyncTs; an empty
                // set gives 0.
                int size = messageCollection.a.size();
                TreeSet<wo.e_2> messages = messageCollection.a;
                wo.e_2 firstMessage;
                if (messages.isEmpty()) {
                    firstMessage = null;
                } else {
                    firstMessage = messages.first();
                }
                long lastSyncTs;
                if (size > 0 && firstMessage != null) {
                    lastSyncTs = firstMessage.s;
                } else {
                    lastSyncTs = 0L;
                }
                er.a_2.d("++ change logs channel url = %s, lastSyncTs = %s", channelUrl, lastSyncTs);
                // Zero skips the fetch, whether it comes from an empty collection or from a first
                // message whose s is 0.
                if (lastSyncTs > 0L) {
                    j1_2 changeLogsTask = new j1_2(lastSyncTs, channel, query);
                    m3_2 changeLogsHandler = new m3_2(viewModel);
                    // Each call builds a new single-thread executor for this one task.
                    Executors.newSingleThreadExecutor().execute(new f1_2(changeLogsTask, changeLogsHandler));
                }
            }
        } else {
            handler.getClass();
        }
    }

    @Override
    public final void j(int i, View view, wo.e_2 message, String str) {
        mq.m_2 fragment = (mq.h0_2) this.target;
        int unused = mq.h0_2.q1;
        fragment.r2(message, i);
    }

    @Override
    public final void l(View view, fr.a_2 action, wo.e_2 message) {
        zq.o_2 component = (zq.m_2) this.target;
        uu.k_2.f(component, "this$0");
        uu.k_2.f(view, "view");
        component.c(view, action, message);
    }

    @Override
    public final void m(int i, int i2, int i3, CharSequence charSequence) {
        lr.l_2 viewModel = (l0_2) this.target;
        int unused = mq.h0_2.q1;
        // True only for non-empty text: "" gives false and "a" gives true; the three ints are
        // ignored.
        viewModel.qb(charSequence.length() > 0);
    }

    @Override
    public final double transform(double d) {
        RgbColorSpace colorSpace = (RgbColorSpace) this.target;
        uu.k_2.f(colorSpace, "this$0");
        // Encodes first, then passes the result with the space's min and max to j0_2.i;
        // ViewListenerAdapter.transform does these in the reverse order, using the decoder.
        return j0_2.i(colorSpace.encoder.transform(d), colorSpace.min, colorSpace.max);
    }

    @Override
    public final void o(mr.c_2.a_2 priority, mr.c_2.a_2 priority1) {
        // Forwards both priorities only when the a0_2 target has a listener in i.
        nq.m_2 listener = ((a0_2) this.target).i;
        if (listener != null) {
            listener.o(priority, priority1);
        }
    }
}
