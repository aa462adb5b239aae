/*
 * Holds a fixed set of view references for one form layout as public final fields, assigned once
 * through the constructor and never changed. The nested scroll view is reported as the layout's
 * root. Callers read the fields directly after construction; nothing is looked up later.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class FormBinding implements ViewBinding {
    public final MaterialTextView amountLabel;
    public final MaterialTextView noteLabel;

    public final AppCompatTextView counter;
    public final ConstraintLayout container;

    public final MaterialTextView hint;
    public final MaterialTextView footerLabel;
    public final MaterialTextView dateLabel;
    public final MaterialTextView detailLabel;

    public final MaterialTextView header;
    public final AppCompatImageView icon;
    public final RelativeLayout panel;

    public final AppCompatEditText input;
    public final NestedScrollView scrollView;

    public final ProgressBar progress;

    /**
     * Arguments arrive in a different order from the field declarations, and seven of them share
     * the MaterialTextView type. Swapping two of those at a call site still compiles and silently
     * binds the wrong views, so the call site must match this exact parameter order.
     */
    public FormBinding(NestedScrollView scrollView, MaterialTextView header,
                        ConstraintLayout container, AppCompatEditText input,
                        AppCompatImageView icon, ProgressBar progress,
                        RelativeLayout panel, MaterialTextView dateLabel,
                        AppCompatTextView counter, MaterialTextView detailLabel,
                        MaterialTextView amountLabel, MaterialTextView hint,
                        MaterialTextView noteLabel, MaterialTextView footerLabel) {
        this.scrollView = scrollView;
        this.header = header;
        this.container = container;
        this.footerLabel = footerLabel;
        this.input = input;
        this.icon = icon;
        this.counter = counter;
        this.progress = progress;
        this.panel = panel;
        this.dateLabel = dateLabel;
        this.detailLabel = detailLabel;
        this.amountLabel = amountLabel;
        this.hint = hint;
        this.noteLabel = noteLabel;
    }

    @Override
    public View getRoot() {
        return scrollView;
    }
}
