/*
 * Performs the upstream subscription on a Scheduler rather than the subscribing thread, then
 * relays items, completion and errors to the observer on whatever thread the upstream uses. The
 * observer gets its Disposable before the task is scheduled, and disposing it cancels both the
 * pending task and the upstream subscription.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;

public final class SubscribeOnOperator<T> extends UpstreamOperator<T, T> {
   public final Scheduler scheduler;

   public SubscribeOnOperator(ObservableSource<T> source, Scheduler scheduler) {
      super(source);
      this.scheduler = scheduler;
   }

   @Override
   public final void subscribeActual(Observer<? super T> observer) {
      SubscribeOnSubscriber<T> parent = new SubscribeOnSubscriber<>(observer);
      // Handing the observer its Disposable first lets it cancel while the scheduled subscribe is
      // still pending.
      observer.onSubscribe(parent);
      Disposable task = this.scheduler.scheduleDirect(new SubscribeTask(parent));
      // setOnce stores the task in the parent's own reference; if the parent was already disposed,
      // the new task is disposed instead.
      DisposableHelper.setOnce(parent, task);
   }

   public static final class SubscribeOnSubscriber<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
      public final Observer<? super T> downstream;
      public final AtomicReference<Disposable> subscription;

      public SubscribeOnSubscriber(Observer<? super T> downstream) {
         this.downstream = downstream;
         this.subscription = new AtomicReference<>();
      }

      @Override
      public final void onNext(T value) {
         this.downstream.onNext(value);
      }

      @Override
      public final void dispose() {
         DisposableHelper.dispose(this.subscription);
         DisposableHelper.dispose(this);
      }

      @Override
      public final boolean isDisposed() {
         // Only the task slot is checked; dispose marks both slots together.
         return DisposableHelper.isDisposed(this.get());
      }

      @Override
      public final void onComplete() {
         this.downstream.onComplete();
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         // If dispose ran before the task subscribed, setOnce disposes this upstream disposable at
         // once.
         DisposableHelper.setOnce(this.subscription, disposable);
      }

      @Override
      public final void onError(Throwable error) {
         this.downstream.onError(error);
      }
   }

   public final class SubscribeTask implements Runnable {
      public final SubscribeOnSubscriber<T> parent;

      public SubscribeTask(SubscribeOnSubscriber<T> parent) {
         this.parent = parent;
      }

      @Override
      public final void run() {
         SubscribeOnOperator.this.source.subscribe(this.parent);
      }
   }
}
