/*
 * Holds a SQL driver together with the transacter used for transactions.
 */
package agenda.data

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

class TalteTixQueries(val driver: SqlDriver, val transacter: Transacter)
