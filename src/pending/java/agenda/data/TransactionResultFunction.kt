package agenda.data

import app.agenda.PersistAgendaDataLambda
import tr.h_2

/**
 * Returns the result of the wrapped block as the result of a transaction.
 */
class TransactionResultFunction(persistAgendaData: PersistAgendaDataLambda) : (h_2<Any?>) -> Any? {
    /**
     * The unchecked cast succeeds only if the lambda is a zero-argument function; otherwise the
     * failure surfaces here at construction.
     */
    private val block: () -> Any? = persistAgendaData as () -> Any?

    override fun invoke(transaction: h_2<Any?>): Any? = block()
}
