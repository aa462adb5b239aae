/*
 * Runs one of three background jobs, chosen by caseId, and casts the argument to a different type
 * for each. Case 0 empties both preference stores and then clears the cached chat data for a
 * Context. Case 1 binds PreferenceStore to the app's private local-cache SharedPreferences. Any
 * other id restores a saved API host onto an HttpApiClient.
 */
package app.callbacks3;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import network3.HttpApiClient;
import app.preferences.LocalCacheStore;
import app.preferences.PreferenceStore;

import java.util.concurrent.Callable;

public final class InitCallable implements Callable {
    public final int caseId;
    public final Object argument;

    /**
     * caseId decides how argument is cast in call, so a caseId paired with the wrong argument type
     * fails there with a ClassCastException.
     */
    public InitCallable(int caseId, Object argument) {
        this.caseId = caseId;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        LocalCacheStore localCacheStore = LocalCacheStore.INSTANCE;
        int caseId = this.caseId;
        Object argument = this.argument;
        switch (caseId) {
            case 0:
                {
                    Context context = (Context) argument;
                    Intrinsics.checkNotNullParameter(context, "$context");
                    PreferenceStore.INSTANCE.clear();
                    localCacheStore.clear();
                    // Returns the result of clearCachedDataBlocking, while the other cases return
                    // fixed values.
                    return ChatFacade.clearCachedDataBlocking(context);
                }
            case 1:
                {
                    Context context = (Context) argument;
                    Intrinsics.checkNotNullParameter(context, "$context");
                    SharedPreferences sharedPreferences = context.getApplicationContext()
                            .getSharedPreferences("com.sendbird.sdk.messaging.local_cache_preference", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences,
                            "context.applicationConte\u2026PRIVATE\n                )");
                    PreferenceStore.INSTANCE.preferences = sharedPreferences;
                    return Boolean.TRUE;
                }
            default:
                {
                    HttpApiClient client = (HttpApiClient) argument;
                    Intrinsics.checkNotNullParameter(client, "this$0");
                    String savedHost = localCacheStore.getString("KEY_CURRENT_API_HOST");
                    // With no saved host, the client keeps the host it already has.
                    if (savedHost != null) client.setApiHost(savedHost);
                    return Unit.INSTANCE;
                }
        }
    }
}
