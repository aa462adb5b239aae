/*
 * Coroutine builders. async and launch start a coroutine in a scope, and runBlocking runs a block
 * while holding the current thread until it finishes. withContext runs a block in a changed
 * context from inside a suspend function. The trailing int of async and launch is a
 * default-argument mask: each set bit replaces the matching argument with its default. runBlocking
 * drives an event loop and parks the thread between events. withContext takes one of three paths,
 * depending on whether the context and its interceptor change.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class BuildersKt {
    /**
     * Bit 1 of i replaces context with the empty context. The start mode is fixed at DEFAULT, so a
     * DeferredCoroutine is built from the merged scope and given context and started with the
     * block at once.
     */
    public static DeferredCoroutine async(CoroutineScope coroutineScope, u1_2 context, Function2 function2, int i) {
        DeferredCoroutine deferredCoroutine;
        CoroutineContext coroutineContext = (i & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        CoroutineContext newCoroutineContext = CoroutineContextKt.newCoroutineContext(coroutineScope, coroutineContext);
        coroutineStart.getClass();
        if (coroutineStart == CoroutineStart.LAZY) {
            deferredCoroutine = new LazyDeferredCoroutine(newCoroutineContext, function2);
        } else {
            deferredCoroutine = new DeferredCoroutine(newCoroutineContext, true);
        }
        deferredCoroutine.start(coroutineStart, deferredCoroutine, function2);
        return deferredCoroutine;
    }

    /**
     * Bit 1 resets coroutineContext to the empty context and bit 2 resets coroutineStart to
     * DEFAULT, so i = 3 ignores both arguments. LAZY gets a LazyStandaloneCoroutine built with the
     * block; other modes get a plain StandaloneCoroutine.
     */
    public static StandaloneCoroutine launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i) {
        StandaloneCoroutine standaloneCoroutine;
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        CoroutineContext newCoroutineContext = CoroutineContextKt.newCoroutineContext(coroutineScope, coroutineContext);
        // getClass throws NullPointerException for a null start mode before it is compared with
        // LAZY.
        coroutineStart.getClass();
        if (coroutineStart == CoroutineStart.LAZY) {
            standaloneCoroutine = new LazyStandaloneCoroutine(newCoroutineContext, function2);
        } else {
            standaloneCoroutine = new StandaloneCoroutine(newCoroutineContext, true);
        }
        standaloneCoroutine.start(coroutineStart, standaloneCoroutine, function2);
        return standaloneCoroutine;
    }

    /**
     * Runs the block on this thread's event loop and returns its result. If the block fails, its
     * exception is rethrown unchecked.
     */
    public static final Object runBlocking(CoroutineContext coroutineContext, Function2 function2) throws InterruptedException {
        CoroutineContext newContext;
        EventLoop eventLoop;
        Thread currentThread = Thread.currentThread();
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.x;
        ContinuationInterceptor interceptor = coroutineContext.get(key);
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // With no interceptor, the thread-local event loop is added to the context, so the wait
        // loop below can run the block's work on this thread. Dispatchers.Default is added only if
        // the merged context still has no interceptor.
        if (interceptor == null) {
            eventLoop = ThreadLocalEventLoop.a();
            newContext = CoroutineContextKt.foldCopies(emptyCoroutineContext, coroutineContext.plus(eventLoop), true);
            mv.c_2 defaultDispatcher = Dispatchers.Default;
            if (newContext != defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher);
            }
        } else {
            if (interceptor instanceof EventLoop) {
                EventLoop contextEventLoop = (EventLoop) interceptor;
            }
            // A caller-supplied interceptor is kept. The event loop is whatever the thread-local
            // holds, which may be null; in that case the wait below parks for Long.MAX_VALUE each
            // time.
            eventLoop = ThreadLocalEventLoop.a.get();
            newContext = CoroutineContextKt.foldCopies(emptyCoroutineContext, coroutineContext, true);
            mv.c_2 defaultDispatcher = Dispatchers.Default;
            if (newContext != defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher);
            }
        }
        BlockingCoroutine blockingCoroutine = new BlockingCoroutine(newContext, currentThread, eventLoop);
        blockingCoroutine.start(CoroutineStart.DEFAULT, blockingCoroutine, function2);
        EventLoop blockingEventLoop = blockingCoroutine.eventLoop;
        // The use count is raised before waiting and lowered in finally, so it stays balanced even
        // when the wait throws.
        if (blockingEventLoop != null) {
            int i = EventLoop.C;
            blockingEventLoop.incrementUseCount(false);
        }
        try {
            // Process events on this thread until the coroutine completes.
            while (true) {
                // An interrupt is handed to the coroutine through B and then rethrown, so
                // runBlocking ends with InterruptedException.
                if (Thread.interrupted()) {
                    InterruptedException interruptedException = new InterruptedException();
                    blockingCoroutine.B(interruptedException);
                    throw interruptedException;
                }
                // processNextEvent gives the nanoseconds to park before the next event. The state
                // check comes after it, so a completion caused by that event ends the loop without
                // parking.
                long parkNanos = blockingEventLoop != null ? blockingEventLoop.processNextEvent() : Long.MAX_VALUE;
                if (!(blockingCoroutine.U() instanceof Incomplete)) {
                    break;
                }
                LockSupport.parkNanos(blockingCoroutine, parkNanos);
            }
        } finally {
            if (blockingEventLoop != null) {
                int i = EventLoop.C;
                blockingEventLoop.decrementUseCount(false);
            }
        }
        // A CompletedExceptionally state throws its cause as is, checked or not. Any other state
        // is returned as the result.
        Object state = r1_2.a(blockingCoroutine.U());
        CompletedExceptionally completedExceptionally = state instanceof CompletedExceptionally ? (CompletedExceptionally) state : null;
        if (completedExceptionally != null) {
            throw sneakyThrow(completedExceptionally.cause);
        }
        return state;
    }

    /**
     * Returns the block's result when it finishes without suspending. Otherwise it returns
     * COROUTINE_SUSPENDED and the caller's continuation is resumed later.
     */
    public static final Object withContext(CoroutineContext coroutineContext, Function2 function2, Continuation continuation) {
        CoroutineContext newContext;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineContext context = continuation.getContext();
        Boolean bool = Boolean.FALSE;
        // When the folded flag is false, the new context is the caller's context plus the given
        // one. Otherwise foldCopies merges them.
        boolean booleanValue = ((Boolean) coroutineContext.fold(bool, z_2.y)).booleanValue();
        if (!booleanValue) {
            newContext = context.plus(coroutineContext);
        } else {
            newContext = CoroutineContextKt.foldCopies(context, coroutineContext, false);
        }
        a.b_2.m(newContext);
        // If the merged context is the caller's own, the block runs in a ScopeCoroutine on the
        // caller's continuation, with no dispatch.
        if (newContext == context) {
            ScopeCoroutine scopeCoroutine = new ScopeCoroutine(continuation, newContext);
            return c5.f_2.x0(scopeCoroutine, scopeCoroutine, function2);
        }
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.x;
        Object newInterceptor = newContext.get(key);
        Object oldInterceptor = context.get(key);
        // A different interceptor starts the block in a DispatchedCoroutine, and the decision
        // field settles the race with its completion. A value of 0 means undecided: a successful
        // compare-and-set to 1 marks this call suspended, and COROUTINE_SUSPENDED is returned. A
        // value of 2 means the block already finished, so its result is returned or its failure
        // thrown. A 1 already present throws Already suspended.
        if (!Intrinsics.areEqual(newInterceptor, oldInterceptor)) {
            DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(continuation, newContext);
            e1.d0_2.e(function2, dispatchedCoroutine, dispatchedCoroutine);
            AtomicIntegerFieldUpdater updater;
            do {
                updater = DispatchedCoroutine.B;
                int decision = updater.get(dispatchedCoroutine);
                if (decision != 0) {
                    if (decision == 2) {
                        Object result = r1_2.a(dispatchedCoroutine.U());
                        if (result instanceof CompletedExceptionally) {
                            throw sneakyThrow(((CompletedExceptionally) result).cause);
                        }
                        return result;
                    }
                    throw new IllegalStateException("Already suspended".toString());
                }
            } while (!updater.compareAndSet(dispatchedCoroutine, 0, 1));
            return coroutineSingletons;
        }
        // If only elements other than the interceptor changed, the block runs here in an
        // UndispatchedCoroutine. The value from ThreadContextKt.c is passed back to
        // ThreadContextKt.a in finally, even when the block throws.
        UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine(continuation, newContext);
        CoroutineContext undispatchedContext = undispatchedCoroutine.context;
        Object threadContext = ThreadContextKt.c(undispatchedContext, null);
        try {
            return c5.f_2.x0(undispatchedCoroutine, undispatchedCoroutine, function2);
        } finally {
            ThreadContextKt.a(undispatchedContext, threadContext);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast to T lets the compiler treat the throw as unchecked. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...),
        // though the method never returns.
        throw (T) throwable;
    }
}
