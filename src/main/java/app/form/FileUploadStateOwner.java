package app.form;

/**
 * A multi-file element: its uploaded files and limits are its file upload state.
 */
public interface FileUploadStateOwner extends FormElement {
    MultiFileElementData getFileUploadState();
}
