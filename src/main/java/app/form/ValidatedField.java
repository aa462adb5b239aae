package app.form;

/**
 * A text field element: its text, bounds and counter setting are its field state. A Java
 * interface, so the views can read it both as fieldState and as getFieldState().
 */
public interface ValidatedField extends FormElement {
    TextBoxElementData getFieldState();
}
