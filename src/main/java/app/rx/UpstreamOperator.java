/*
 * Base Observable for operators that read from one upstream ObservableSource, kept in a final
 * field for subclasses.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

public abstract class UpstreamOperator<T, U> extends Observable<U> {
   public final ObservableSource<T> source;

   public UpstreamOperator(ObservableSource<T> source) {
      this.source = source;
   }
}
