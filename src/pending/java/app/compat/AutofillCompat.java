/*
 * Gives version-gated access to a View's autofill id and groups static pass-throughs for
 * content-capture calls on a View; wrap is the only method here that checks the API level.
 */
package app.compat;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

// Version-checked helpers for autofill ids and content capture on a View.
public final class AutofillCompat {
    public static AutofillIdHolder wrap(View view) {
        // getAutofillId exists only from API 26, so older releases get null instead of a holder.
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        // The holder's id field keeps the AutofillId that ContentCaptureHelper later reads back.
        return new AutofillIdHolder(AutofillIdApi.getAutofillId(view));
    }

    public static final class AutofillIdApi {
        public static AutofillId getAutofillId(View view) {
            return view.getAutofillId();
        }
    }

    public static final class ContentCaptureSessionApi {
        public static ContentCaptureSession getContentCaptureSession(View view) {
            return view.getContentCaptureSession();
        }
    }

    public static final class ImportantForContentCaptureApi {
        public static void setImportantForContentCapture(View view, int mode) {
            view.setImportantForContentCapture(mode);
        }
    }
}
