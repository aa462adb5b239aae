/*
 * Contract for loading localised static data, exposing an isLoaded flag.
 */
package staticdata

import com.norrovan.core.classes.LocalisedStaticData

interface StaticDataLoader {

  fun load(staticData: LocalisedStaticData)

  val isLoaded: Boolean
}
