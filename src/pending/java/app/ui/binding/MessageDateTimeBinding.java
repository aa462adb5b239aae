/*
 * Binds a date/time layout built in one of two ways. bind() looks up a sub-type text, a date text
 * and a time text in an existing ConstraintLayout and records type 0. The four-argument
 * constructor takes views the caller already has and records type 1, where dateView is a
 * ConstraintLayout and timeView is a LinearLayout. getRoot returns the same root for either type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;

import ui.ViewBinding;
import views.ViewFinder;

public final class MessageDateTimeBinding implements ViewBinding {
    // Which layout is wrapped; every variant has a ConstraintLayout root.
    public final int layoutType;
    public final ConstraintLayout root;
    public final View subTypeView;
    public final View dateView;
    public final View timeView;

    public MessageDateTimeBinding(ConstraintLayout rootView, View subTypeView, View dateView, TextView timeView, int layoutType) {
        this.layoutType = layoutType;
        this.root = rootView;
        this.subTypeView = subTypeView;
        this.dateView = dateView;
        this.timeView = timeView;
    }

    @Override
    public final View getRoot() {
        switch (this.layoutType) {
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }

    public static MessageDateTimeBinding bind(View rootView) {
        // id tracks the lookup in progress, so the thrown message names the first of the three ids
        // not found.
        int id = R.ViewIdRes.mbSubType;
        MaterialTextView mbSubType = (MaterialTextView) ViewFinder.find(rootView, R.ViewIdRes.mbSubType);
        if (mbSubType != null) {
            id = R.ViewIdRes.tvDate;
            MaterialTextView tvDate = (MaterialTextView) ViewFinder.find(rootView, R.ViewIdRes.tvDate);
            if (tvDate != null) {
                id = R.ViewIdRes.tvTime;
                MaterialTextView tvTime = (MaterialTextView) ViewFinder.find(rootView, R.ViewIdRes.tvTime);
                if (tvTime != null) {
                    // The root is cast only after all three views are found; a root that is not a
                    // ConstraintLayout throws ClassCastException here.
                    return new MessageDateTimeBinding((ConstraintLayout) rootView, mbSubType, tvDate, tvTime, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The parameter order differs from the other constructor (dateView, timeView, then
     * subTypeView), and no view is checked for null.
     */
    public MessageDateTimeBinding(ConstraintLayout viewGroup, ConstraintLayout dateView, LinearLayout timeView, MaterialTextView subTypeView) {
        this.layoutType = 1;
        this.root = viewGroup;
        this.dateView = dateView;
        this.timeView = timeView;
        this.subTypeView = subTypeView;
    }
}
