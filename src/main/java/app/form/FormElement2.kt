package app.form

import com.norrovan.formbuilder.welvira.data.AssetUploadResponse

class FormElement2<T> {

    /**
     * Sorts by displayOrder. Every item must be an AssetUploadResponse, or the cast throws
     * ClassCastException.
     */
    class AssetUploadComparator<T>: Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((a as AssetUploadResponse).displayOrder, (b as AssetUploadResponse).displayOrder)
        }

    }

    /**
     * Compares the same way as AssetUploadComparator.
     */
    class AssetUploadOrderComparator<T>: Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((a as AssetUploadResponse).displayOrder, (b as AssetUploadResponse).displayOrder)
        }

    }
}
