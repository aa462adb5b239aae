/*
 * Base for SQLite-backed stores that holds read and write database handles and offers a row-delete
 * helper.
 */
package app.store

import android.database.sqlite.SQLiteDatabase

abstract class SqliteStore<T>(
	val readDb: SQLiteDatabase,
	val writeDb: SQLiteDatabase
) {
	/**
	 * Returns the number of deleted rows; a null where clause deletes all rows.
	 */
	fun deleteRows(table: String, whereClause: String?, whereArgs: Array<String?>?): Int =
		readDb.delete(table, whereClause, whereArgs)
}
