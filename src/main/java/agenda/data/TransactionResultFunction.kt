package agenda.data

import com.squareup.sqldelight.TransactionWithReturn

/**
 * Returns the result of the wrapped block as the result of a transaction.
 */
class TransactionResultFunction(persistAgendaData: () -> Any?) : (TransactionWithReturn<Any?>) -> Any? {
    private val block: () -> Any? = persistAgendaData

    override fun invoke(transaction: TransactionWithReturn<Any?>): Any? = block()
}
