/*
 * An AbstractTask subtype carrying a public ObservableSource field and a value field of the
 * element type.
 */
package app.rx;

import app.task.AbstractTask;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

public final class ScalarSupplier<T> extends AbstractTask<T> {
   public ObservableSource<? extends T> source;
   public T value;

   public ScalarSupplier(Observable observable) {
   }
}
