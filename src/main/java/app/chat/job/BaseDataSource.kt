/*
 * Runs DbJob callbacks against a subclass-supplied dao on a CacheStore and returns a
 * caller-supplied default whenever the work can't run. addDbJob checks the caching flag, logout
 * state and open db before calling runOnDb. addDbJobForced checks only the open db and may move
 * the work to the bds-db executor. Errors inside runOnDb go to handleDbError.
 */
package app.chat.job

import android.database.sqlite.SQLiteFullException
import android.util.Log
import app.callbacks3.ChatFacade
import app.chat2.CoreContext
import app.concurrent.ManagedExecutor
import app.log.Logger
import app.store.Clearable
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException

abstract class BaseDataSource<Dao : Clearable>(val database: CacheStore) {
    abstract val cache: CoreContext

    val dbExecutor: ManagedExecutor =
        ManagedExecutor.create("bds-db")

    abstract val dao: Dao?

    abstract val db: CacheStore

    /**
     * execute takes any Clearable and returns R?; runOnDb casts that result unchecked to the
     * caller's T, so the job must return the type the caller expects.
     */
    fun interface DbJob<Dao, R> {
        fun execute(dao: Clearable): R?
    }

    // Falls back to defaultValue when the db is closed, there is no dao or the job yields null or fails.
    fun <T> runOnDb(job: DbJob<*, *>, defaultValue: T): T {
        return try {
            Logger.verbose("BaseDataSource::run(). db opened: " + db.isOpen)
            if (!db.isOpen) {
                defaultValue
            } else {
                dao?.let { job.execute(it) as T? } ?: defaultValue
            }
        } catch (e: SQLiteFullException) {
            handleDbError(e, false)
            defaultValue
        } catch (e: Throwable) {
            handleDbError(e, true)
            defaultValue
        }
    }

    fun <R> addDbJob(job: DbJob<*, *>, defaultValue: R): R {
        Logger.verbose(
            "BaseDataSource::addDbJob(). useCaching: " + cache.useLocalCaching.get() +
                    ", currentUser: " + cache.currentUser + ", db opened: " + db.isOpen
        )
        // Example: caching on and db open but isLoggedOut true gives defaultValue without touching
        // the dao.
        return if (cache.useLocalCaching.get() && !cache.isLoggedOut && db.isOpen) {
            runOnDb(job, defaultValue)
        } else {
            defaultValue
        }
    }

    // With background set, the job runs on the db executor first; on failure it runs on the calling thread.
    fun <R> addDbJobForced(
        defaultValue: R,
        background: Boolean,
        job: DbJob<*, *>
    ): R {
        Logger.verbose("BaseDataSource::addDbJobForced(). db opened: " + db.isOpen)
        if (db.isOpen) {
            if (background) {
                try {
                    val future = dbExecutor.submitIfEnabled<R> {
                        runOnDb(job, defaultValue)
                    }
                    // get() blocks the caller until the worker finishes; a rejection or an
                    // exception from get lands in the catch below, and the job then runs again
                    // inline.
                    return (future ?: throw RejectedExecutionException("dbWorker is not enabled!!"))
                        .get()
                } catch (tr: Throwable) {
                    Logger.d(tr)
                }
            }
            return runOnDb(job, defaultValue)
        }
        return defaultValue
    }

    @Synchronized
    fun handleDbError(tr: Throwable, clear: Boolean) {
        Logger.warn(Log.getStackTraceString(tr))
        // Clearing happens only when compareAndSetConnected(false) returns true, and @Synchronized
        // keeps two failing jobs from entering this block together.
        if (cache.compareAndSetConnected(false)) {
            Logger.verbose("clearCachedData: $clear")
            if (clear) {
                val tracker = ChatFacade.lifecycleTracker
                val error = ChatFacade.clearCachedDataBlocking(cache.initParams.context)
                Logger.info("++ clearing cached data finished.")
                Logger.verbose(
                    "++ clearing cached data error: " + Log.getStackTraceString(
                        error
                    )
                )
            }
        }
    }
}
