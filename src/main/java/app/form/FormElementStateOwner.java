package app.form;

/**
 * A multi-image element: its images and limits are its element state, which the image view reads
 * as elementState, getElementState() or w2().
 */
public interface FormElementStateOwner extends FormElement {
    MultiImageElementData getElementState();

    default MultiImageElementData w2() {
        return getElementState();
    }
}
