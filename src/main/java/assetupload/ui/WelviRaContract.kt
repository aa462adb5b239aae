/*
 * Declares image and PDF upload operations plus two shared flows, one for an error signal and one
 * for upload responses, on top of the members ScopedTaskRunner brings.
 */
package assetupload.ui

import actionstate.ScopedTaskRunner
import app.pdf.PdfFileMeta
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import kotlinx.coroutines.flow.MutableSharedFlow

interface WelviRaContract : ScopedTaskRunner {

    fun uploadImage(
        cachedImagePath: String,
        compressedImagePath: String,
        fileSizeLimit: Long,
        maxFileSizeKb: Float?,
        assetType: String
    )

    fun uploadPdf(pdfFileMeta: PdfFileMeta, maxFileSizeKb: Float?, assetType: String)

    val errors: MutableSharedFlow<Unit>
    val uploadResults: MutableSharedFlow<AssetUploadResponse>
}
