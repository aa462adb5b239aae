/*
 * Retrofit endpoint that posts a FetchOptionRequest as the body and suspends until the list of
 * matching options returns.
 */
package app.formbuilder.options

import com.norrovan.formbuilder.elementview.multipleselect.FetchOptionRequest
import com.norrovan.profile.edit.data.Option
import retrofit2.http.Body
import retrofit2.http.POST

interface OptionsApi {

	@POST("option/findForFieldRenderSubType")
	suspend fun fetchOptions(
		@Body option: FetchOptionRequest
	): List<Option>
}
