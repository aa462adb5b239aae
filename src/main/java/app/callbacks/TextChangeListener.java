package app.callbacks;

/** A change of an input's text. */
public interface TextChangeListener {
    void onTextChanged(int start, int before, int count, CharSequence text);
}
