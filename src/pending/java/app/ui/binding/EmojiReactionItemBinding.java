/*
 * Holds direct references to the views of one item layout: a ConstraintLayout root with an icon,
 * three text views, a divider and two nested bindings for the date/time part and the header. The
 * constructor only stores views the caller has already found, and getRoot hands back the root so
 * the whole item can be attached as one view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import ui.ViewBinding;

public final class EmojiReactionItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View divider;
    /**
     * Nested bindings are kept whole, so their own fields reach the inner views without another
     * lookup.
     */
    public final MessageDateTimeBinding dateTime;
    public final HeaderBinding header;
    public final AppCompatImageView icon;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView footerText;

    /**
     * The parameter order differs from the field order, with divider last; the three
     * MaterialTextView arguments share a type, so swapping them still compiles.
     */
    public EmojiReactionItemBinding(ConstraintLayout rootView, MessageDateTimeBinding dateTime, HeaderBinding header,
                                    AppCompatImageView icon, MaterialTextView titleText, MaterialTextView subtitleText,
                                    MaterialTextView footerText, View divider) {
        this.root = rootView;
        this.dateTime = dateTime;
        this.header = header;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
