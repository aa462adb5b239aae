/*
 * Bundles the click relay, fragment manager and copy formatter that AgendaAdapter2 hands to each
 * view holder it creates.
 */
package agenda3

import androidx.fragment.app.FragmentManager
import staticdata.UiCopiesFormatter

class AgendaAdapterDependencies(val clickRelay: com.jakewharton.rxrelay3.PublishRelay<AgendaAction>,
val fragmentManager: FragmentManager,val uiCopiesProvider: UiCopiesFormatter, enabledProvider: () -> Boolean)
