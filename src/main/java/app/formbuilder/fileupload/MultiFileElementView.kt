/*
 * Shows a form element that lets the user attach several PDF files, list them in a wrapping grid
 * and open or remove them. The constructor inflates the layout and wires the adapter;
 * applyFormElement then writes the description, fills the list from the element's fileUploadState
 * and subscribes to the adapter's events. Adding a file goes through the shared
 * AssetUploadCallbackHolder slot, which is set before the upload dialog opens and cleared again in
 * onReset. After each change to the answers, submit() is called and the list is rebuilt.
 */
package app.formbuilder.fileupload

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.feedback.MultiFileAdapter
import app.feedback.MultiFileEvent
import app.form.FileUploadStateOwner
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementView
import app.navigation.AppActions
import app.picker.AssetPickerType
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.openPdf
import app.ui.listeners.show
import assetupload.ui.AssetUploadCallbackHolder
import assetupload.ui.AssetUploadDialogFragment
import assetupload.ui.WelviRaParcel
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewMultiFileBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.textview.MaterialTextView
import com.norrovan.base.views.DescriptionTextView
import contacts.factory.SpannableBuilder
import staticdata.UiCopyKey

@SuppressLint("ViewConstructor")
class MultiFileElementView(
    private val fragmentManager: FragmentManager,
    context: Context,
    formBuilder: FormBuilder,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val minNavigationRouteHandler: AppActions
) : FormElementView<FormElement>(context, formBuilder) {

    /**
     * Kept as its own field so the click handler can open PDFs with the constructor's context.
     */
    private val hostContext: Context = context

    private val fileAdapter = MultiFileAdapter(formBuilder.config)

    private val labelView: DescriptionTextView
    private val descriptionView: MaterialTextView
    private val errorView: AppCompatTextView
    private val sideDivider: View
    private val sideDividerPadding: View

    init {
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_multi_file, this, false)
        addView(view)
        val binding = ViewMultiFileBinding.bind(view)

        labelView = binding.tvLabelTextbox
        descriptionView = binding.tvTopDescription
        errorView = binding.tvError
        sideDivider = binding.viewSideDivider
        sideDividerPadding = binding.viewSideDividerPadding

        val filesView = binding.rvFiles

        // FlexboxLayoutManager wraps the file items onto new lines instead of one scrolling row.
        filesView.layoutManager = FlexboxLayoutManager(context)
        filesView.adapter = fileAdapter
    }

    override fun onReset() {
        // The callback slot is shared and static, so it is cleared here; otherwise a later upload
        // could still append to this element's answers.
        AssetUploadCallbackHolder.onUploadResponse = null
    }

    override fun applyFormElement(formElement: FormElement) {
        // The cast fails with ClassCastException for any element that does not implement
        // FileUploadStateOwner.
        val fileElement = formElement as FileUploadStateOwner
        super.applyFormElement(fileElement)

        bindLabel(labelView, fragmentManager, lifecycleScope)

        // The description is built from the recommended format, the size limit and, when set, the
        // min and max counts.
        val description = SpannableBuilder().apply {
            append(
                uiCopiesProvider.formatCopy(
                    UiCopyKey.FILE_UPLOAD_RECOMMENDED_MSG, "pdf",
                    "${fileElement.fileUploadState.maxFileSizeAllowedKb / 1024} MB"
                )
            )
            fileElement.fileUploadState.minFilesRequired?.let {
                // The separator is added to the underlying builder directly, and only when the
                // optional count exists.
                builder.append(", ")
                append(uiCopiesProvider.formatCopy(UiCopyKey.MIN_COUNT, it))
            }
            fileElement.fileUploadState.maxFilesAllowed?.let {
                builder.append(", ")
                append(uiCopiesProvider.formatCopy(UiCopyKey.MAX_COUNT, it))
            }
        }.build()

        descriptionView.text = description

        // isInteractive is passed through, so the item list can differ between editable and
        // read-only display.
        fileAdapter.submitList(fileElement.fileUploadState.buildAnswerItems(isInteractive))

        // The subscription is added to formBuilderContract.disposable and is not held by this
        // view.
        formBuilderContract.disposable.add(fileAdapter.events.subscribe { event ->
            when (event) {
                MultiFileEvent.AddPdfClicked -> {
                    // The callback has to be set before the dialog is shown, because the dialog's
                    // response reaches this element only through this slot.
                    AssetUploadCallbackHolder.onUploadResponse = { assetUploadResponse ->
                        fileElement.fileUploadState.answers = fileElement.fileUploadState.answers.toMutableList().apply { add(assetUploadResponse) }
                        submit()
                        fileAdapter.submitList(fileElement.fileUploadState.buildAnswerItems(isInteractive))
                    }

                    // The dialog limits picks to PDFs and to the same maximum size shown in the
                    // description.
                    AssetUploadDialogFragment.AssetUploadDialogFactory.newInstance(
                        WelviRaParcel (
                            null,
                            null,
                            fileElement.fileUploadState.maxFileSizeAllowedKb,
                            AssetPickerType.PDF,
                            "USER_INPUT",
                            null
                        )
                    ).show(fragmentManager, AssetUploadDialogFragment::class.java.name)
                }

                is MultiFileEvent.RemoveClicked -> {
                    // Removal always subtracts one, so adapter position 3 removes answers[2].
                    fileElement.fileUploadState.answers = fileElement.fileUploadState.answers
                        .toMutableList()
                        .apply { removeAt(event.position - 1) }
                    submit()
                    fileAdapter.submitList(fileElement.fileUploadState.buildAnswerItems(isInteractive))
                }

                is MultiFileEvent.FileClicked -> {
                    // The adapter position is treated as one ahead of the answers index only while
                    // interactive; for example, position 2 reads answers[1] when interactive and
                    // answers[2] when read-only.
                    val position = if (isInteractive) event.position - 1 else event.position
                    val fileAnswer = fileElement.fileUploadState.answers[position]

                    // Only an exact "application/pdf" content type opens a viewer; any other type
                    // is just logged.
                    if (fileAnswer.contentType == "application/pdf") {
                        hostContext.openPdf(fragmentManager, fileAnswer.url)
                    } else {
                        Log.d("MultiFileElementView", "Unknown content type clicked")
                    }
                }
            }
        })

        // Both divider views are always shown or hidden together.
        if (fileElement.elementData.showSideDividers) {
            sideDivider.show()
            sideDividerPadding.show()
        } else {
            sideDivider.hide()
            sideDividerPadding.hide()
        }
    }

    override fun onTextChanged(s: String?) {
        // An empty or null message removes the error view with gone().
        if (!s.isNullOrEmpty()) {
            errorView.text = s
            errorView.show()
        } else errorView.gone()
    }
}
