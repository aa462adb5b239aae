/*
 * Turns a theme settings reply into a parsed ThemeSettings for a thread waiting on a latch. The
 * holder first receives the exception argument, null included, overwriting any earlier value. A
 * non-null body is logged, rendered with toString and deserialised via the ContextHolder context
 * into the result reference; if that fails, the holder instead gets a ServiceException wrapping
 * the cause. On success and on failure alike the latch is counted down exactly once.
 */
package app.config;

import app.callbacks2.JsonHelper;
import app.chat.listeners.SettingsCallback;
import app.error.ServiceException;
import app.logging.Logger;
import app.config.model.ThemeSettings;
import app.tasks2.ThemeSettingsResponse;
import dp.r_2;
import tv.a_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

// Parses the theme settings response body into the result reference and releases the latch;
// a parse failure is stored in the shared error reference.
public final class ThemeSettingsResponseHandler implements SettingsCallback {
    public final Ref.ObjectRef error;
    public final CountDownLatch latch;
    public final AtomicReference result;

    public ThemeSettingsResponseHandler(Ref.ObjectRef error, CountDownLatch latch, AtomicReference result) {
        this.error = error;
        this.latch = latch;
        this.result = result;
    }

    @Override
    public final void onSettingsResult(ThemeSettingsResponse response, ServiceException exception) {
        Ref.ObjectRef error = this.error;
        CountDownLatch latch = this.latch;
        AtomicReference result = this.result;
        error.element = exception;
        if (response != null) {
            Object obj = response.body;
            try {
                // Rendered once for logging and again below as the text handed to the parser.
                String obj2 = ((r_2) obj).toString();
                Logger.infoFormat("++ request response Application theme settings : " + obj2);
                String obj3 = ((r_2) obj).toString();
                a_2 context = ContextHolder.get();
                // The parser is given a ThemeSettings type token built from the context's b, and
                // its result is cast to ThemeSettings.
                result.set((ThemeSettings)
                        context.a(JsonHelper.fromScope(context.b, Reflection.b(ThemeSettings.class)), obj3));
            } catch (Throwable e) {
                try {
                    // The cause is kept; after this the caught failure is not rethrown, and the
                    // latch is released below.
                    error.element = new ServiceException(0, "notification channel settings response data is not valid", e);
                } catch (Throwable e2) {
                    // Releases the latch before the rethrow, as the normal countDown below is not
                    // reached on this path.
                    latch.countDown();
                    throw e2;
                }
            }
        }
        latch.countDown();
    }
}
