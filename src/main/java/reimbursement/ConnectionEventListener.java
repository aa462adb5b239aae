/*
 * Callback interface whose single method is given a ReimbursementFragment.
 */
package reimbursement;

public interface ConnectionEventListener {
    void onEvent(ReimbursementFragment fragment);
}
