/*
 * Adapts a Kotlin Function1 to an RxJava3 Consumer: accept hands each emitted item to the callback
 * and drops whatever the callback returns.
 */
package app.filter.selection;

public final class ResultConsumerAdapter implements io.reactivex.rxjava3.functions.Consumer<Object> {

    public final int kind;
    public final kotlin.jvm.functions.Function1<Object, ?> callback;

    public ResultConsumerAdapter(int kind, kotlin.jvm.functions.Function1<Object, ?> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        kotlin.jvm.functions.Function1<Object, ?> callback = this.callback;
        // Both branches null-check the callback and invoke it the same way, so the value of kind
        // does not change what accept does.
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
        }
    }
}
