package launch

import ku.f_2
import app.compose.j_2

/**
 * Gives access to scope2 and stateSaver.
 */
interface ScopeHolder {
    val scope2: f_2
    val stateSaver: j_2
}
