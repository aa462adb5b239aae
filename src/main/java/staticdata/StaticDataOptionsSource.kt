package staticdata

import com.norrovan.core.classes.StaticDataOption

/**
 * Data source for retrieving options data
 */
interface StaticDataOptionsSource {

  /**
   * Retrieve options for a given key
   */
  fun optionsFor(key: String?): List<StaticDataOption>?
}
