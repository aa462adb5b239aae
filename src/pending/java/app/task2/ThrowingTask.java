/*
 * Declares an AbstractTask subtype with a public Callable supplying a Throwable, constructed from
 * an RxFunctions.ErrorSupplier.
 */
package app.task2;

import java.util.concurrent.Callable;

import app.task.AbstractTask;
import checks.RxFunctions;

public final class ThrowingTask<T> extends AbstractTask<T> {
    public Callable<? extends Throwable> exceptionSupplier;

    public ThrowingTask(RxFunctions.ErrorSupplier supplier) {}
}
