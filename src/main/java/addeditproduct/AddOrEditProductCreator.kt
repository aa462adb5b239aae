package addeditproduct

import app.profile.view.AddOrEditProductParcel

/**
 * The object graph's factory of AddOrEditProductViewModel; createImpl builds the same as create.
 */
internal interface AddOrEditProductCreator : AddOrEditProductViewModel.Factory {
    fun createImpl(args: AddOrEditProductParcel): AddOrEditProductViewModel
}
