/*
 * Moshi factory that hands the next default DashboardProgramResponse adapter to
 * DashboardProgramResponseAdapter.
 */
package dashboard2

import com.norrovan.dashboard.data.DashboardProgramResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class DashboardProgramResponseAdapterFactory : JsonAdapter.Factory {
  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    if (type == DashboardProgramResponse::class.java) {
      return DashboardProgramResponseAdapter(moshi.nextAdapter(this, type, annotations))
    }

    // Returning null lets Moshi try the next factory for other types.
    return null
  }
}
