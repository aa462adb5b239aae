package transaction

import android.database.sqlite.SQLiteDatabase
import database.runInTransaction

/** BaseChannelDaoImpl's name for running a block in one transaction of db. */
object ChannelRepository {
    inline fun <T> inTx(db: SQLiteDatabase, block: () -> T): T = db.runInTransaction(block)
}
