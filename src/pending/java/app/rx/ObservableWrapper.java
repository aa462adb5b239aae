/*
 * Drops the first skipCount items, fixed at 1, from the upstream and relays the rest, along with
 * completion and errors, to the observer. Each subscription wraps the observer in a SkipSubscriber
 * that is also the Disposable the observer receives, so disposal is passed straight to the
 * upstream.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public final class ObservableWrapper<T> extends UpstreamOperator<T, T> {
   public final long skipCount = 1L;

   public ObservableWrapper(ObservableSource source) {
      super(source);
   }

   @Override
   public final void subscribeActual(Observer<? super T> observer) {
      // Each subscriber gets its own counter, so every observer skips its own first item.
      SkipSubscriber<T> subscriber = new SkipSubscriber<>(observer, this.skipCount);
      this.source.subscribe(subscriber);
   }

   public static final class SkipSubscriber<T> implements Observer<T>, Disposable {
      public Disposable upstream;
      public final Observer<? super T> downstream;
      public long remaining;

      public SkipSubscriber(Observer<? super T> downstream, long remaining) {
         this.downstream = downstream;
         this.remaining = remaining;
      }

      @Override
      public final void onNext(T value) {
         long left = this.remaining;
         // With remaining 1 the first item only lowers it to 0; from then on each item is emitted.
         if (left != 0L) {
            this.remaining = left - 1L;
         } else {
            Observer<? super T> observer = this.downstream;
            observer.onNext(value);
         }
      }

      @Override
      public final void dispose() {
         this.upstream.dispose();
      }

      @Override
      public final boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public final void onComplete() {
         this.downstream.onComplete();
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // validate refuses a null or second disposable, keeping the first upstream; the observer
         // sees this wrapper rather than the upstream disposable.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            Observer<? super T> observer = this.downstream;
            observer.onSubscribe(this);
         }

      }

      @Override
      public final void onError(Throwable error) {
         this.downstream.onError(error);
      }
   }
}
