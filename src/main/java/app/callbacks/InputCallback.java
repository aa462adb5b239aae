/*
 * Single-method callback that is handed a NotepadFragment.
 */
package app.callbacks;

public interface InputCallback {
    void accept(NotepadFragment input);
}
