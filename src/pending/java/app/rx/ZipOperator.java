/*
 * Combines the latest values of several ObservableSources: once every source has produced a value,
 * each further value from any source emits the combiner's result for a row holding every source's
 * newest value. One ZipInnerSubscriber per source writes into a shared values row under the
 * coordinator's lock and queues a copy whenever the row is full. ZipCoordinator drains that queue
 * on one thread at a time, using its AtomicInteger as a work counter, and ends the stream with
 * onComplete or onError; disposing it cancels every inner subscriber.
 */
package app.rx;

import atomic.AtomicThrowable;
import checks.Preconditions;
import checks.RxFunctions;
import io.reactivex.rxjava3.disposables.Disposable;
import errors.FatalErrors;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import plugins.ErrorHooks;
import queue.LinkedArrayQueue;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public final class ZipOperator<T, R> extends Observable<R> {
   public final ObservableSource<? extends T>[] sourceArray;
   public final int bufferSize;
   public final boolean delayErrors;
   public final Iterable<? extends ObservableSource<? extends T>> sources;
   public final Function<? super Object[], ? extends R> zipper;

   public ZipOperator(ObservableSource[] sourceArray, RxFunctions.ZipFunction zipper, int bufferSize) {
      this.sourceArray = sourceArray;
      this.sources = null;
      this.zipper = zipper;
      this.bufferSize = bufferSize;
      this.delayErrors = false;
   }

   @Override
   public final void subscribeActual(Observer<? super R> observer) {
      ObservableSource[] array = this.sourceArray;
      int count;
      if (array == null) {
         array = new ObservableSource[8];
         count = 0;
         for (ObservableSource<? extends T> source : this.sources) {
            if (count == array.length) {
               // Grows by a quarter when full: 8 slots become 10, then 12, then 15.
               ObservableSource[] grown = new ObservableSource[(count >> 2) + count];
               System.arraycopy(array, 0, grown, 0, count);
               array = grown;
            }
            array[count++] = source;
         }
      } else {
         count = array.length;
      }

      // With no sources the observer completes at once and nothing is subscribed.
      if (count == 0) {
         observer.onSubscribe(EmptyDisposable.INSTANCE);
         observer.onComplete();
      } else {
         ZipCoordinator<T, R> coordinator = new ZipCoordinator<>(count, this.bufferSize, observer, this.zipper, this.delayErrors);
         ZipInnerSubscriber<T, R>[] subscribers = coordinator.subscribers;
         int length = subscribers.length;
         // The observer receives the coordinator before any source is subscribed, so it can
         // dispose during subscription.
         coordinator.downstream.onSubscribe(coordinator);

         // Stops early if an earlier source finished the stream or the observer disposed while
         // subscribing, leaving later sources unsubscribed.
         for (int i = 0; i < length && !coordinator.done && !coordinator.cancelled; ++i) {
            array[i].subscribe(subscribers[i]);
         }

      }
   }

   public static final class ZipCoordinator<T, R> extends AtomicInteger implements Disposable {
      public final Observer<? super R> downstream;
      /**
       * Newest value per source, indexed by slot; set to null when the queue is cleared, which
       * makes late inner callbacks return early.
       */
      public Object[] values;
      public final ZipInnerSubscriber<T, R>[] subscribers;
      public final Function<? super Object[], ? extends R> zipper;
      public final LinkedArrayQueue<Object[]> queue;
      public final boolean delayErrors;
      public final AtomicThrowable errors = new AtomicThrowable();
      public volatile boolean cancelled;
      public volatile boolean done;
      /**
       * filled counts slots holding at least one value; doneCount counts sources that completed
       * after producing a value.
       */
      public int filled;
      public int doneCount;

      public ZipCoordinator(int count, int bufferSize, Observer downstream, Function zipper, boolean delayErrors) {
         this.downstream = downstream;
         this.zipper = zipper;
         this.delayErrors = delayErrors;
         this.values = new Object[count];
         ZipInnerSubscriber[] inners = new ZipInnerSubscriber[count];

         for (int i = 0; i < count; ++i) {
            inners[i] = new ZipInnerSubscriber<>(this, i);
         }

         this.subscribers = inners;
         this.queue = new LinkedArrayQueue<>(bufferSize);
      }

      @Override
      public final void dispose() {
         if (!this.cancelled) {
            this.cancelled = true;
            this.cancelInners();
            // A zero count means no drain is running, so the queue is cleared here; otherwise the
            // running drain sees cancelled and clears it on exit.
            if (this.getAndIncrement() == 0) {
               this.clearQueue(this.queue);
            }

         }
      }

      @Override
      public final boolean isDisposed() {
         return this.cancelled;
      }

      public final void cancelInners() {
         for (ZipInnerSubscriber<T, R> inner : this.subscribers) {
            DisposableHelper.dispose(inner);
         }

      }

      public final void clearQueue(LinkedArrayQueue<?> queue) {
         synchronized (this) {
            this.values = null;
         }
         queue.clear();
      }

      public final void drain() {
         // Only the caller that raises the counter from zero drains; other callers just add to it
         // so the draining thread loops again.
         if (this.getAndIncrement() != 0) {
            return;
         }
         LinkedArrayQueue<Object[]> queue = this.queue;
         Observer<? super R> observer = this.downstream;
         boolean delayErrors = this.delayErrors;
         int missed = 1;

         while (!this.cancelled) {
            // Without delayErrors an error ends the stream before any queued row is emitted.
            if (!delayErrors && this.errors.get() != null) {
               this.cancelInners();
               this.clearQueue(queue);
               observer.onError(this.errors.terminate());
               return;
            }

            // done is read before polling, so rows queued before completion are emitted before
            // onComplete.
            boolean isDone = this.done;
            Object[] row = queue.poll();
            boolean empty = row == null;

            if (isDone && empty) {
               this.clearQueue(queue);
               Throwable error = this.errors.terminate();
               if (error == null) {
                  observer.onComplete();
               } else {
                  observer.onError(error);
               }

               return;
            }

            if (empty) {
               // Subtracts the work already seen; a nonzero result means more calls arrived
               // meanwhile and the loop runs again.
               missed = this.addAndGet(-missed);
               if (missed == 0) {
                  return;
               }
               continue;
            }

            Object result;
            try {
               // Each row is a copy, so the combiner may keep it; a Throwable from it or from the
               // null check ends the stream with onError.
               result = this.zipper.apply(row);
               Preconditions.checkNotNull(result, "The combiner returned a null value");
            } catch (Throwable error) {
               FatalErrors.rethrowFatal(error);
               this.errors.addThrowable(error);
               this.cancelInners();
               this.clearQueue(queue);
               observer.onError(this.errors.terminate());
               return;
            }

            observer.onNext((R) result);
         }

         // Reached only after cancellation; drops queued rows and the values row.
         this.clearQueue(queue);
      }
   }

   /**
    * Observes one source and stores its Disposable in itself, so cancelInners can dispose it.
    */
   public static final class ZipInnerSubscriber<T, R> extends AtomicReference<Disposable> implements Observer<T> {
      public final ZipCoordinator<T, R> parent;
      public final int index;

      public ZipInnerSubscriber(ZipCoordinator<T, R> parent, int index) {
         this.parent = parent;
         this.index = index;
      }

      @Override
      public final void onNext(T value) {
         ZipCoordinator<T, R> coordinator = this.parent;
         int slot = this.index;
         boolean full;
         synchronized (coordinator) {
            Object[] values = coordinator.values;
            // A null row means the stream was cleared; the value is dropped.
            if (values == null) {
               return;
            }
            Object previous = values[slot];
            int filled = coordinator.filled;
            // filled grows only the first time a slot is set: with two sources, a1 gives 1, b1
            // gives 2 and queues [a1, b1], then a2 queues [a2, b1] without changing filled.
            if (previous == null) {
               filled++;
               coordinator.filled = filled;
            }
            values[slot] = value;
            if (filled == values.length) {
               // The row is cloned because later values overwrite this shared array in place.
               coordinator.queue.offer(values.clone());
               full = true;
            } else {
               full = false;
            }
         }
         if (full) {
            coordinator.drain();
         }
      }

      @Override
      public final void onComplete() {
         ZipCoordinator<T, R> coordinator = this.parent;
         int slot = this.index;
         boolean empty;
         synchronized (coordinator) {
            Object[] values = coordinator.values;
            if (values == null) {
               return;
            }
            empty = values[slot] == null;
            // A source that completes without a value ends the whole stream, since no full row can
            // follow; otherwise the stream is done only when the last source completes, such as
            // the third of three.
            if (empty || ++coordinator.doneCount == values.length) {
               coordinator.done = true;
            }
         }
         // Other sources are cancelled outside the lock.
         if (empty) {
            coordinator.cancelInners();
         }
         coordinator.drain();
      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         DisposableHelper.setOnce(this, disposable);
      }

      @Override
      public final void onError(Throwable error) {
         ZipCoordinator<T, R> coordinator = this.parent;
         int slot = this.index;
         // An error that addThrowable refuses is sent to ErrorHooks instead of the observer.
         if (coordinator.errors.addThrowable(error)) {
            if (coordinator.delayErrors) {
               boolean empty;
               synchronized (coordinator) {
                  Object[] values = coordinator.values;
                  if (values == null) {
                     return;
                  }
                  empty = values[slot] == null;
                  if (empty || ++coordinator.doneCount == values.length) {
                     coordinator.done = true;
                  }
               }
               // with delayed errors the other sources keep running unless this one never produced a value
               if (!empty) {
                  coordinator.drain();
                  return;
               }
            }

            // Without delayErrors, or when this source never produced a value, every source is
            // cancelled and drain reports the error.
            coordinator.cancelInners();
            coordinator.drain();
         } else {
            ErrorHooks.onError(error);
         }

      }
   }
}
