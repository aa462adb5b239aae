/*
 * Gives sync jobs a lifecycle guard and a blocking request helper, and the jobs report results
 * through a callback. A sync starts CREATED, its run2 moves it to RUNNING, and it ends DONE or
 * DISPOSED; after that, setLifeCycle refuses further changes. setLifeCycle and requestOrThrow
 * share one lock. dispose cancels the in-flight future, so a blocked requestOrThrow fails instead
 * of returning. Subclasses add checks by overriding checkValid2, which isRunning calls before
 * reading the state.
 */
package chat.sync

import app.channel.ChannelEventDispatcher
import app.chat2.CoreContext
import app.error.ServiceException
import app.log.Logger
import com.google.gson.JsonObject
import java.util.concurrent.Future
import app.request.GetRequest
import network3.ApiResponse

abstract class BaseSync<T>(
    protected val syncContext: CoreContext,
    internal val channelManager: ChannelEventDispatcher
) {
    enum class LifeCycle {DISPOSED, CREATED, RUNNING, DONE}

     abstract fun getSyncName(): String

    protected var pendingFuture: Future<ApiResponse<JsonObject>>? = null
    private val lock = Any()
    internal var lifeCycle: LifeCycle = LifeCycle.CREATED

     /**
      * Setting the current state again does nothing; from DONE or DISPOSED the call only logs an
      * error, so dispose after completion leaves DONE in place.
      */
     fun setLifeCycle(lifeCycle: LifeCycle) {
          synchronized(lock) {
               if (this.lifeCycle == lifeCycle) {
                   // do nothing
               } else if (isDone() || this.lifeCycle == LifeCycle.DISPOSED) {
                   Logger.logError("Already finished(${this.lifeCycle}). Can't change to $lifeCycle.")
               } else {
                   this.lifeCycle = lifeCycle
               }
          }
     }

     interface ResultCallback<T> {
         fun onResult(result: T)
     }

     abstract  fun run2(callback: ResultCallback<T>)

     /** Runs the sync; without a callback the results are dropped. */
     @JvmName("runSync")
     @Throws(ServiceException::class)
     fun run(callback: ResultCallback<T>? = null) = run2(callback ?: object : ResultCallback<T> {
         // A null callback becomes this no-op, so run2 never receives null.
         override fun onResult(result: T) {}
     })
     open fun checkValid2() {
         Logger.logDebug(">> BaseSync::checkValid()")

         if (isDone() || lifeCycle == LifeCycle.DISPOSED ) {
             throw ServiceException("Already finished($lifeCycle).", 800100)
         }
     }

    fun dispose() {
        Logger.logDebug("${getSyncName()} disposing $this. future: $pendingFuture")
        // The state is set before cancelling, so a request that completes in between still fails
        // the isRunning recheck in requestOrThrow.
        setLifeCycle(LifeCycle.DISPOSED)

        // work reserved, discard it
        pendingFuture?.cancel(true)
        pendingFuture = null
    }

    fun isDone() = lifeCycle == LifeCycle.DONE
    fun isActive() = lifeCycle == LifeCycle.CREATED || lifeCycle == LifeCycle.RUNNING

    fun requestOrThrow(request: GetRequest): ApiResponse<JsonObject> {
         Logger.logDebug("${getSyncName()} requestOrThrow")

        val future: Future<ApiResponse<JsonObject>>?

        synchronized(lock) {
            // isRunning runs checkValid2 first, so a DONE or DISPOSED sync throws ServiceException
            // here; the InterruptedException branch covers a sync still CREATED.
            if (isRunning()) {
                future =  syncContext.requestQueue.send(request, null)
                pendingFuture = future
            } else  {
                throw InterruptedException("Loading.. $this is disposed before completed. (request=$request)")
            }
        }

        // get blocks outside the lock so dispose can take the lock and cancel; a cancelled future
        // makes get throw. A null future or a null response ends in InterruptedException.
        val result = future?.get()
            ?: throw InterruptedException("$this is disposed, future cleared before get(). (request=$request)")

        pendingFuture = null
        // The state is checked again after the wait, so a response that arrives after dispose or
        // completion is not handed back.
        if (isRunning())
            return result
        else
            throw InterruptedException("$this is disposed, response discarded (request=$request)")
    }

    open fun isRunning(): Boolean {
        checkValid2()
        return lifeCycle == LifeCycle.RUNNING
    }

     override fun toString(): String {
         return "BaseSync(future=$pendingFuture, lifeCycle=$lifeCycle)"
     }
}
