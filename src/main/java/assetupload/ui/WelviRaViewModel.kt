/*
 * Runs asset uploads for the picker. Each request first checks, on the IO dispatcher, the file
 * size against an optional KB limit. It then either registers a size error state or sends the file
 * to WelviRaRepo. Progress and failures go through an ActionStateHelper that backs the
 * ScopedTaskRunner members. Successful responses are published on uploadResults. Image uploads
 * record their cache paths first, so the upload's finally block can delete those files.
 */
package assetupload.ui

import actionstate.ActionState
import actionstate.ActionStateHelper
import androidx.lifecycle.viewModelScope
import app.form.DateTimeUtils
import app.pdf.PdfFileMeta
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import welvira.WelviRaRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Observable
import storage.MessageSyncLifeCycle

class WelviRaViewModel(
    private val uploadRepository: WelviRaRepo,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val cacheManager: MessageSyncLifeCycle
) : ScopedViewModel(), WelviRaContract, UiCopiesHolder {

    /**
     * Set by uploadImage before its coroutine starts, and read in uploadAsset's finally block to
     * delete the temporary image files.
     */
    private var cachedImagePath: String? = null
    private var compressedImagePath: String? = null
    /**
     * There is no replay and one extra slot that drops the oldest value, so tryEmit never fails
     * for lack of space. A newer value replaces one a slow collector has not yet taken, and a
     * value emitted with no collector is lost.
     */
    override val errors = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val uploadResults = MutableSharedFlow<AssetUploadResponse>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val stateHolder = ActionStateHelper()
    /**
     * Used as the action of the size-limit error state, so invoking that state's action emits on
     * errors.
     */
    private val resultAction: () -> Unit = {
        errors.tryEmit(Unit)
    }

    /**
     * This and the overrides below forward to stateHolder, so the state stream, progress and error
     * reporting all live in one ActionStateHelper.
     */
    override val scope: Observable<ActionState> get() = stateHolder.scope

    override suspend fun launchSuspended(
        uiCopiesHolder: UiCopiesHolder,
        copyKey: CopyKey,
        whatCannotDo: String,
        timeout: Long,
        onTimeout: (() -> Unit)?,
        errorCallback: ((Exception) -> Unit)?,
        block: suspend () -> Unit
    ) {
        stateHolder.launchSuspended(uiCopiesHolder, copyKey, whatCannotDo, timeout, onTimeout, errorCallback, block)
    }

    override fun reportError(
        uiCopiesProvider: UiCopiesFormatter,
        it: Throwable,
        actionButtonCopyKey: CopyKey
    ) {
        stateHolder.reportError(uiCopiesProvider, it, actionButtonCopyKey)
    }

    override fun notifyProgress(message: String?, progress: Long, max: Long) {
        stateHolder.notifyProgress(message, progress, max)
    }

    override fun showInProgress() {
        stateHolder.showInProgress()
    }

    override fun register(errorState: ActionState.Error) = stateHolder.register(errorState)

    override fun uploadPdf(pdfFileMeta: PdfFileMeta, maxFileSizeKb: Float?, assetType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The upload is rejected only when both the file size and the limit are known; a
            // missing value on either side lets it proceed.
            if ((pdfFileMeta.sizeKb != null) && (maxFileSizeKb != null) && (pdfFileMeta.sizeKb!! > maxFileSizeKb)) {
                // Limits above 1024 KB are shown in MB: 2048 becomes formatDecimal(2.0) + " MB".
                // Smaller limits print the Float as is, so 500 gives "500.0 KB".
                val fileSize = maxFileSizeKb.let {
                    if(it > 1024) {
                        DateTimeUtils.formatDecimal(maxFileSizeKb / 1024) + " MB"
                    } else {
                        "$it KB"
                    }
                }
                val errorMessage = uiCopiesProvider.formatCopy(UiCopyKey.MAX_FILE_SIZE_ERROR, fileSize)
                val errorState = ActionState.Error(UiErrorState.NetworkErrorState(errorMessage), UiCopyKey.Ok, resultAction)
                stateHolder.register(errorState)
                stateHolder.loading = false
            } else {
                uploadAsset(pdfFileMeta.file.path, pdfFileMeta.name, true, assetType)
            }
        }
    }

    /**
     * Shows progress, waits for the repository upload, then marks progress and publishes the
     * response. Any Exception is reported as an error state with an Ok action, and no result is
     * emitted.
     */
    private suspend fun uploadAsset(filePath: String, fileName: String, isPdf: Boolean, assetType: String) {
        try {
            showInProgress()
            val assetUploadResponse = uploadRepository.uploadAsset(filePath, fileName, isPdf, assetType)
            notifyProgress()
            uploadResults.tryEmit(assetUploadResponse)
        } catch (e: Exception) {
            reportError(uiCopiesProvider, e, UiCopyKey.Ok)
        } finally {
            // Runs on success and failure alike, deleting through cacheManager whichever image
            // paths uploadImage stored.
            cachedImagePath?.let {
                cacheManager.deleteFile(it)
            }
            compressedImagePath?.let {
                cacheManager.deleteFile(it)

            }
        }
    }

    override fun uploadImage(
        cachedImagePath: String,
        compressedImagePath: String,
        fileSizeLimit: Long,
        maxFileSizeKb: Float?,
        assetType: String
    ) {
        this.cachedImagePath = cachedImagePath
        this.compressedImagePath = compressedImagePath
        viewModelScope.launch(Dispatchers.IO) {
            // Compares the Long fileSizeLimit with the Float limit; with no limit set, the image
            // always goes to uploadAsset.
            if ((maxFileSizeKb != null) && (fileSizeLimit > maxFileSizeKb)) {
                val fileSize = maxFileSizeKb.let {
                    if(it > 1024) {
                            DateTimeUtils.formatDecimal(maxFileSizeKb / 1024) + " MB"
                    } else {
                        "$it KB"
                    }
                }
                val errorMessage = uiCopiesProvider.formatCopy(UiCopyKey.MAX_FILE_SIZE_ERROR, fileSize)
                val errorState = ActionState.Error(UiErrorState.NetworkErrorState(errorMessage), UiCopyKey.Ok, resultAction)
                stateHolder.register(errorState)
                stateHolder.loading = false
            } else {
                // Only the compressed file is uploaded, under a fixed JPEG name; the cached
                // original is only deleted afterwards.
                uploadAsset(compressedImagePath, "image_upload.jpeg", false, assetType)
            }
        }
    }
}
