package addeditproduct

import app.fragment.factory.ScreenRegistry
import app.product.ProfileProductListViewModel
import app.product.ProfileProductListViewModel.ProductListState
import app.profile.view.AddOrEditProductParcel
import app.profile.view.OrganizationSaveParcel
import app.ui.SharedElementConfig
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.signedInComponent
import app.form.FormElement2
import app.form.DynamicFormViewModel.FormState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.LoginRoutes
import stubserver.StartRoutes
import stubserver.ProfileRoutes

/** H.3: my organisation's products, one edited, through the App's own product list and product form factories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductListAndFormTest {
    @get:Rule val servers = StandInServerRule(listOf(StartRoutes, LoginRoutes, ProfileRoutes))

    @Test
    fun aListedProductIsOpenedEditedAndSaved() {
        val app = signedInComponent()
        val list = (app.productListFactoryProvider.get() as ProfileProductListViewModel.Factory).create(OrganizationSaveParcel("org-1", 0, 10, "Save"))
        list.start()
        assertTrue("listed", idleUntil { list.uiState.value is ProductListState.DataLoaded })
        assertEquals(listOf("Sorting arm"), (list.uiState.value as ProductListState.DataLoaded).products.map { it.name })

        val opened = mutableListOf<SharedElementConfig>()
        val subscription = ScreenRegistry.mainScreens.subscribe { opened += it }
        list.navigateToPage(0)
        assertTrue("form opened", idleUntil { opened.isNotEmpty() })
        subscription.dispose()
        val form = (app.addOrEditProductFactoryProvider.get() as AddOrEditProductViewModel.Factory).create(opened.single().transitionConfig as AddOrEditProductParcel)
        form.start()
        assertTrue("form loaded", idleUntil { form.uiState.value is FormState.DataLoaded })
        val name = (form.uiState.value as FormState.DataLoaded).fields.single { it.elementData.id == "productName" } as FormElement2.TextElement
        assertEquals("Sorting arm", name.value)
        name.textData.answer = "Sorting arm II"
        form.onSaveClicked()
        val stored = ProfileRoutes.products.getValue("org-1").single().profile
        assertTrue("saved", idleUntil { stored.uiVersion == 2 })
        assertEquals("Sorting arm II", stored.answers["productName"])
    }
}
