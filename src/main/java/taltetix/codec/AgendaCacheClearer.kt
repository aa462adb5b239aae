/*
 * Implements Clearable by forwarding each clear call to the repository's clearAll.
 */
package taltetix.codec

import app.ui.Clearable
import agenda4.TalteTixRepository

class AgendaCacheClearer(
    private val agendasqlQueries: TalteTixRepository,
) : Clearable {
    override fun clear() {
        agendasqlQueries.clearAll()
    }
}
