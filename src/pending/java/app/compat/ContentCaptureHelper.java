/*
 * Pairs a content-capture session with the view it belongs to, so virtual child ids can be made
 * relative to that view's autofill id. autofillId returns null below API 29, and otherwise asks
 * AutofillCompat for the host id. ContentCaptureApi holds static pass-throughs for creating view
 * structures and ids and for reporting views appearing, changing text and disappearing.
 */
package app.compat;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.Objects;

// Wraps a ContentCaptureSession together with its host view.
public final class ContentCaptureHelper {
    public final View view;
    /**
     * Declared as Object; autofillId casts it back to ContentCaptureSession after its API level
     * check.
     */
    public final Object session;

    public ContentCaptureHelper(ContentCaptureSession session, View view) {
        this.session = session;
        this.view = view;
    }

    public final AutofillId autofillId(long virtualId) {
        // Content capture exists from API 29; older releases get null.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession session = (ContentCaptureSession) this.session;
            AutofillIdHolder wrap = AutofillCompat.wrap(this.view);
            // wrap returns null only below API 26, which the check above already excludes; a null
            // here would throw NullPointerException.
            Objects.requireNonNull(wrap);
            // The result names virtual child virtualId under the host view, e.g. virtualId 5 gives
            // the id of child 5 of this view.
            return ContentCaptureApi.newAutofillId(session, (AutofillId) wrap.id, virtualId);
        }
        return null;
    }

    public static final class ContentCaptureApi {
        public static ViewStructure newViewStructure(ContentCaptureSession session, View view) {
            return session.newViewStructure(view);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession session, AutofillId parentId, long virtualId) {
            return session.newVirtualViewStructure(parentId, virtualId);
        }

        public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId hostId, long virtualId) {
            return session.newAutofillId(hostId, virtualId);
        }

        public static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId id, CharSequence text) {
            session.notifyViewTextChanged(id, text);
        }

        /**
         * childIds lists the virtual ids under parentId that are reported gone in one call.
         */
        public static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId parentId, long[] childIds) {
            session.notifyViewsDisappeared(parentId, childIds);
        }
    }
}
