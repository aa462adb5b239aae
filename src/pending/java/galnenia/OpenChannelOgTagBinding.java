/*
 * Binds the views of an open-channel link preview. inflate creates the layout, attaches it to the
 * parent, finds the image, description, title and URL children, and returns a binding marked with
 * layout type 3. A second constructor reuses the same four slots for a different layout of type 1,
 * which is why the fields are typed as generic View and ViewGroup.
 */
package galnenia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.RoundCornerView;

import views.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class OpenChannelOgTagBinding implements ViewBinding {
    /**
     * Records which constructor filled the slots: 3 from inflate, 1 from the second constructor,
     * or whatever a caller passes to the first.
     */
    public final int layoutType;
    @NonNull
    public final ConstraintLayout root;
    public final ViewGroup ivOgImage;
    public final View tvOgDescription;
    public final View tvOgTitle;
    public final View tvOgUrl;

    public OpenChannelOgTagBinding(
            @NonNull ConstraintLayout root,
            @NonNull ViewGroup ivOgImage,
            @NonNull View tvOgDescription, @NonNull TextView tvOgTitle,
            @NonNull View tvOgUrl,
            int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.ivOgImage = ivOgImage;
        this.tvOgDescription = tvOgDescription;
        this.tvOgTitle = tvOgTitle;
        this.tvOgUrl = tvOgUrl;
    }

    // Also backs a second layout (type 1) made of an icon, a list, a toolbar and a title.
    public OpenChannelOgTagBinding(
            @NonNull ConstraintLayout root, @NonNull AppCompatImageView icon, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText) {
        // Slots are filled crosswise here: the icon goes into tvOgDescription, the list into
        // ivOgImage, the toolbar into tvOgTitle and the title into tvOgUrl. A field's name
        // therefore does not match its content when layoutType is 1.
        this.layoutType = 1;
        this.root = root;
        this.tvOgDescription = icon;
        this.ivOgImage = recyclerView;
        this.tvOgTitle = toolbar;
        this.tvOgUrl = titleText;
    }

    @NonNull
    public static OpenChannelOgTagBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // With attachToRoot false, inflate returns the new view itself rather than the parent;
        // addView then attaches it as the parent's last child.
        View view = inflater.inflate(R.layout.sb_view_open_channel_ogtag, parent, false);
        parent.addView(view);

        // As each lookup succeeds, id moves on to the next ID, so the throw below names the first
        // child that was not found. If tvOgTitle is absent, for example, the message ends with its
        // resource name.
        int id = R.id.ivOgImage;
        RoundCornerView ivOgImage = (RoundCornerView) ViewFinder.findChildViewById(view, id);
        if (ivOgImage != null) {
            id = R.id.tvOgDescription;
            TextView tvOgDescription = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvOgDescription != null) {
                id = R.id.tvOgTitle;
                TextView tvOgTitle = (TextView) ViewFinder.findChildViewById(view, id);
                if (tvOgTitle != null) {
                    id = R.id.tvOgUrl;
                    TextView tvOgUrl = (TextView) ViewFinder.findChildViewById(view, id);
                    if (tvOgUrl != null) {
                        return new OpenChannelOgTagBinding(
                                (ConstraintLayout) view,
                                ivOgImage, tvOgDescription, tvOgTitle, tvOgUrl,
                                3
                        );
                    }
                }
            }
        }


        String resourceName = view.getResources().getResourceName(id);
        String missingId = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missingId);
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Only a default branch exists, so every layout type returns the same root.
        switch (layoutType) {
            default: {
                return root;
            }
        }
    }
}
