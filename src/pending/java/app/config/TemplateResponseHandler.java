/*
 * Turns a template command reply into a parsed Template for a thread waiting on a latch. The
 * exception argument is written to the shared error holder first, even when null, so an earlier
 * error is overwritten. A non-null body is logged with the key, rendered with toString and
 * deserialised through the context from ContextHolder into the result reference, and a parse
 * failure replaces the error with a ServiceException. The latch is counted down exactly once
 * whether parsing succeeds or fails.
 */
package app.config;

import app.callbacks2.JsonHelper;
import app.chat.listeners.CommandCallback;
import app.config.model.Template;
import app.template.TemplateResponse;
import app.error.ServiceException;
import app.logging.Logger;
import dp.r_2;
import tv.a_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

// Parses the template response body for a key into the result reference and releases the latch;
// a parse failure is stored in the shared error reference.
public final class TemplateResponseHandler implements CommandCallback {
    public final Ref.ObjectRef error;
    public final CountDownLatch latch;
    public final String key;
    public final AtomicReference result;

    public TemplateResponseHandler(Ref.ObjectRef error, CountDownLatch latch, String key, AtomicReference result) {
        this.error = error;
        this.latch = latch;
        this.key = key;
        this.result = result;
    }

    @Override
    public final void onCommand(TemplateResponse response, ServiceException exception) {
        Ref.ObjectRef error = this.error;
        CountDownLatch latch = this.latch;
        String str = this.key;
        AtomicReference result = this.result;
        error.element = exception;
        if (response != null) {
            Object obj = response.body;
            try {
                // The body is rendered twice: once for the log line and once as the JSON text that
                // is parsed.
                String obj2 = ((r_2) obj).toString();
                Logger.infoFormat("++ request response template key=" + str + " : " + obj2);
                String obj3 = ((r_2) obj).toString();
                // The parse goes through the shared context's b with a Template type token, so the
                // stored value is cast to Template.
                a_2 context = ContextHolder.get();
                result.set((Template)
                        context.a(JsonHelper.fromScope(context.b, Reflection.b(Template.class)), obj3));
            } catch (Throwable e) {
                try {
                    // The original failure is kept as the cause; a null response leaves only the
                    // exception argument in the holder.
                    error.element = new ServiceException(0, "notification template response data is not valid", e);
                } catch (Throwable e2) {
                    // If building the error itself throws, the latch is released before rethrowing
                    // so a waiting thread is not left blocked.
                    latch.countDown();
                    throw e2;
                }
            }
        }
        latch.countDown();
    }
}
