package database

import android.database.sqlite.SQLiteDatabase

/**
 * Runs block in one transaction of this database and returns its result; a throwing block ends the
 * transaction unmarked, so nothing it wrote is kept. (app/util/ChannelRepository.kt holds the same
 * helper, but that file does not compile yet.)
 */
inline fun <T> SQLiteDatabase.runInTransaction(block: () -> T): T {
    beginTransaction()
    try {
        return block().also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}
