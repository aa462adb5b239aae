/*
 * Single-method callback that receives a SelectionFilterFragment through onFragmentReady.
 */
package app.filter.selection;

public interface FragmentCallback {
    void onFragmentReady(SelectionFilterFragment fragment);
}
