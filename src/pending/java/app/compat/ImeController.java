/*
 * Picks a soft-keyboard controller once at construction: on API 30 and later an Api30ImeController
 * that prefers the window's WindowInsetsController, otherwise a DefaultImeController that works
 * through focus and InputMethodManager. Callers reach showSoftInput and hideSoftInput through
 * impl. The API 30 variant falls back to the default behaviour whenever its view or the view's
 * insets controller is null.
 */
package app.compat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;


import app.ui.ImageRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

// Shows and hides the soft keyboard, through WindowInsetsController on API 30 and later.
public final class ImeController {
    public final DefaultImeController impl;

    public ImeController(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30ImeController api30ImeController = new Api30ImeController(view);
            // view2 is set to the same view the superclass already holds; the API 30 methods read
            // view2, while their super fallbacks read the inherited field.
            api30ImeController.view2 = view;
            this.impl = api30ImeController;
        } else {
            this.impl = new DefaultImeController(view);
        }
    }

    public static final class Api30ImeController extends DefaultImeController {
        public View view2;

        @Override
        public void hideSoftInput() {
            WindowInsetsController insetsController;
            View view = this.view2;
            if (view != null) {
                insetsController = view.getWindowInsetsController();
            } else {
                insetsController = null;
            }
            if (insetsController != null) {
                // The flag is handed to InsetsChangeListener; if it is already true once the
                // listener is registered, the InputMethodManager hide below is skipped.
                AtomicBoolean triggered = new AtomicBoolean(false);
                android.view.WindowInsetsController.OnControllableInsetsChangedListener hideInsetsListener = new InsetsChangeListener(triggered);
                insetsController.addOnControllableInsetsChangedListener(hideInsetsListener);
                if (!triggered.get() && view != null) {
                    Object systemService = view.getContext().getSystemService("input_method");
                    ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The listener is registered only for the span of this call, and the IME is hidden
                // through the insets controller in either case.
                insetsController.removeOnControllableInsetsChangedListener(hideInsetsListener);
                insetsController.hide(WindowInsets.Type.ime());
                return;
            }
            // Without an insets controller the InputMethodManager path of the base class runs
            // instead.
            super.hideSoftInput();
        }

        @Override
        public void showSoftInput() {
            View view = this.view2;
            if (view != null && Build.VERSION.SDK_INT < 33) {
                var imm = view.getContext().getSystemService("input_method");
                ((InputMethodManager) imm).isActive();
            }
            WindowInsetsController insetsController;
            if (view != null) {
                insetsController = view.getWindowInsetsController();
            } else {
                insetsController = null;
            }
            if (insetsController != null) {
                insetsController.show(WindowInsets.Type.ime());
            } else {
                // With no insets controller, the focus-based path of the base class chooses the
                // view and posts the request.
                super.showSoftInput();
            }
        }

        public Api30ImeController(View view) {
            super(view);
        }
    }

    public static class BaseImeController {}

    public static class DefaultImeController extends BaseImeController {
        public final View view;

        public DefaultImeController(View view) {
            this.view = view;
        }

        public void hideSoftInput() {
            View view = this.view;
            // A null view makes both base methods do nothing.
            if (view == null) {
                return;
            }
            Object systemService = view.getContext().getSystemService("input_method");
            ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        public void showSoftInput() {
            View view2;
            View view = this.view;
            if (view == null) {
                return;
            }
            // A text editor, or a view in layout-editor mode, takes focus and becomes the target;
            // otherwise the view currently focused in the hierarchy is used.
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                view2 = view;
            } else {
                view2 = view.getRootView().findFocus();
            }
            if (view2 == null) {
                // With nothing focused, the window's content root is the last resort.
                view2 = view.getRootView().findViewById(android.R.id.content);
            }
            // The request is posted only when the target's window has focus; ImageRunnable with 2
            // and the target is queued on the target rather than run now.
            if (view2 != null && view2.hasWindowFocus()) {
                view2.post(new ImageRunnable(2, view2));
            }
        }
    }
}
