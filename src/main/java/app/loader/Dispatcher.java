package app.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Runs a request inline on the caller's thread when nothing else is running, and otherwise queues
 * it on the main looper, so requests never nest inside one another.
 */
public final class Dispatcher {
   public final Handler handler = new Handler(Looper.getMainLooper(), new Dispatcher.MessageCallback());
   public boolean busy;

   // Runs the request right away unless one is already running or posting is forced;
   // otherwise hands it to the main thread.
   public final synchronized void dispatch(Resource<?> request, boolean force) {
      if (!busy && !force) {
         busy = true;
         request.recycle();
         busy = false;
      } else {
         // Message code 1 is the only one MessageCallback handles; any other code falls through
         // unhandled.
         handler.obtainMessage(1, request).sendToTarget();
      }
   }

   public static final class MessageCallback implements Handler.Callback {
      @Override
      public final boolean handleMessage(Message msg)
      {
         if (msg.what == 1) {
            Resource<?> request = (Resource<?>) msg.obj;
            request.recycle();
            return true;
         } else {
            // Returning false lets the Handler handle messages with other codes itself.
            return false;
         }
      }
   }
}
