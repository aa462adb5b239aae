/*
 * Binds a row that holds a note icon and a shortlist icon. bind() looks up both icons under an
 * existing root and builds the binding with viewType 2. The icons are stored as Object and cast
 * back to View by their getters. The container is stored as a ViewGroup and cast when read. In
 * getRoot(), viewType 0 returns the container as a MaterialCardView, and any other value goes
 * through getContainer(), which casts it to LinearLayout.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.card.MaterialCardView;

public final class NoteShortListBinding implements ViewBinding {

    public final int viewType;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final Object noteIcon;

    @NonNull
    public final Object shortListIcon;

    public NoteShortListBinding(@NonNull ViewGroup rootView,
                                @NonNull Object noteIcon,
                                @NonNull Object shortListIcon, int i) {
        this.viewType=i;
        this.container = rootView;
        this.noteIcon = noteIcon;
        this.shortListIcon = shortListIcon;

    }

    @Override
    @NonNull
    public View getRoot() {
        // Bindings made by bind() carry viewType 2, so for them this returns the LinearLayout root
        // through getContainer().
        switch(viewType) {
            case 0:
                return  (MaterialCardView)container;
            case 1:
                return getContainer();

            case 2:
            default:
                return getContainer();
        }
    }

    @NonNull
    public LinearLayout getContainer(){
        // Every branch performs the same cast, so the result does not depend on viewType.
        switch(viewType) {
            case 1:
                return  (LinearLayout)container;
            case 0:
            case 2:
            default:
                return (LinearLayout)container;
        }
    }

    @NonNull
    public static NoteShortListBinding bind(@NonNull View rootView) {
        // The first required child that cannot be found is reported by its id.
        int id;
        missingId: {
            final AppCompatImageView ivNote = ViewBindings.findChildViewById(rootView, R.id.ivNote);
            if (ivNote == null) {
                id = R.id.ivNote;
                break missingId;
            }
            final AppCompatImageView ivShortList = ViewBindings.findChildViewById(rootView, R.id.ivShortList);
            if (ivShortList == null) {
                id = R.id.ivShortList;
                break missingId;
            }
            // The root is cast to LinearLayout before construction, so a root of any other class
            // fails with ClassCastException.
            return new NoteShortListBinding((LinearLayout)rootView, ivNote, ivShortList, 2);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }



    /** The note icon, as the exhibitor rows name it. */
    @NonNull
    public View getIvNote() {
        // The cast succeeds only if the constructor was given a View. bind() passes an
        // AppCompatImageView here.
        return (View) noteIcon;
    }

    /** The bookmark icon, as the exhibitor rows name it. */
    @NonNull
    public View getIvShortList() {
        return (View) shortListIcon;
    }
}
