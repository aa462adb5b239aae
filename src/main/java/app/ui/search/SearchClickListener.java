/*
 * Handles a click that opens a search field. It notifies any open listener, clears the query and
 * swaps the open icon for the text container. It then reveals the container in a growing circle
 * and focuses the input. A SearchAnimationListener is attached to the reveal animator after the
 * animation has started.
 */
package app.ui.search;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.norrovan.core.platformutils.views.SearchView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the SearchView given as target (viewType 0) with a circular reveal.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int viewType;
    public final Object target;

    public SearchClickListener(int i, Object target) {
        this.viewType = i;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int i = this.viewType;
        Object target = this.target;
        // Only viewType 0 is handled; any other value makes onClick do nothing.
        switch (i) {
            case 0:
                SearchView searchView = (SearchView)target;
                Function0<Unit> openListener = searchView.onSearchOpenListener;
                if (openListener != null) {
                    openListener.invoke();
                }
                final EditText appCompatEditText = searchView.etSearch;
                appCompatEditText.setText("");
                final AppCompatImageView appCompatImageView = searchView.openSearchView;
                SearchView.hideView(appCompatImageView);
                final View etContainer = searchView.etContainer;
                etContainer.setVisibility(View.VISIBLE);
                // The reveal is centred on the middle of the open icon's bounds. For example, left
                // 20 and right 68 give centerX (20 + 68) / 2 = 44.
                final int centerX = (appCompatImageView.getLeft() + appCompatImageView.getRight()) / 2;
                final int centerY = (appCompatImageView.getTop() + appCompatImageView.getBottom()) / 2;
                // The reveal radius grows from 0 to the full width of the SearchView over 300 ms.
                Animator animator = ViewAnimationUtils.createCircularReveal(etContainer, centerX, centerY, 0.0f, (float)searchView.getWidth());
                animator.setDuration(300L);
                animator.start();
                appCompatEditText.requestFocus();
                animator.addListener(new SearchAnimationListener(searchView));
                return;
        }
    }
}
