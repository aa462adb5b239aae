/*
 * Wraps the views of one of three layouts in a single binding type, told apart by layoutType.
 * bind() builds type 0 from an existing ConstraintLayout with two reason text views, the
 * four-argument constructor builds type 1, and inflate() builds type 2 from an inflated
 * LinearLayout holding a tab layout, its panel and a view pager. The generic fields firstView,
 * secondView and thirdView hold different views for each type, so callers must know which type
 * they have before casting them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ui.ViewBinding;
import views.ViewFinder;

public final class EmojiReactionUserListBinding implements ViewBinding {
    // Which layout is wrapped: 0 and 1 have a ConstraintLayout root, 2 has a LinearLayout root.
    public final int layoutType;
    public final ViewGroup root;
    public final View thirdView;
    public final View firstView;
    public final View secondView;

    /**
     * root and thirdView are both ViewGroups; bind passes the same layout for both, so for type 0
     * thirdView is the root itself.
     */
    public EmojiReactionUserListBinding(ViewGroup rootView, ViewGroup thirdView, View firstView, View secondView, int layoutType) {
        this.layoutType = layoutType;
        this.root = rootView;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    public static EmojiReactionUserListBinding bind(View rootView) {
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // id follows the lookup in progress, so the exception names the first view not found; for
        // example, if myReason is found but otherParticipantReason is not, id has already moved on
        // and the message names otherParticipantReason.
        int id = R.id.myReason;
        MaterialTextView myReason = (MaterialTextView) ViewFinder.find(rootView, R.id.myReason);
        if (myReason != null) {
            id = R.id.otherParticipantReason;
            MaterialTextView otherParticipantReason = (MaterialTextView) ViewFinder.find(rootView, R.id.otherParticipantReason);
            if (otherParticipantReason != null) {
                return new EmojiReactionUserListBinding(layout, layout, myReason, otherParticipantReason, 0);
            }
        }
        // Reached when either lookup returns null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // For types 0 and 1 every branch returns the root cast to ConstraintLayout; any other
        // value casts it to LinearLayout, which matches the type 2 root from inflate. A type that
        // does not match the real root class throws ClassCastException.
        switch (this.layoutType) {
            case 1:
                switch (this.layoutType) {
                    case 0:
                        return (ConstraintLayout) this.root;
                    default:
                        return (ConstraintLayout) this.root;
                }
            case 0:
                switch (this.layoutType) {
                    case 0:
                        return (ConstraintLayout) this.root;
                    default:
                        return (ConstraintLayout) this.root;
                }
            default:
                return (LinearLayout) this.root;
        }
    }

    public static EmojiReactionUserListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so inflate returns the layout's own root rather than parent; it
        // is then added to parent by hand, so parent must not be null.
        View rootView = inflater.inflate(R.layout.sb_view_emoji_reaction_user_list, parent, false);
        parent.addView(rootView);
        // As in bind, id is advanced before each lookup so the thrown message names the first
        // missing view.
        int id = R.id.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewFinder.find(rootView, R.id.tabLayout);
        if (tabLayout != null) {
            id = R.id.tabLayoutPanel;
            FrameLayout tabLayoutPanel = (FrameLayout) ViewFinder.find(rootView, R.id.tabLayoutPanel);
            if (tabLayoutPanel != null) {
                id = R.id.vpEmojiReactionUserList;
                ViewPager2 vpEmojiReactionUserList = (ViewPager2) ViewFinder.find(rootView, R.id.vpEmojiReactionUserList);
                if (vpEmojiReactionUserList != null) {
                    // Views map as follows: tabLayout goes to thirdView, tabLayoutPanel to
                    // firstView and the pager to secondView.
                    return new EmojiReactionUserListBinding((LinearLayout) rootView, tabLayout, tabLayoutPanel, vpEmojiReactionUserList, 2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Type 1 does no lookups and no null checks; the caller supplies all three text views.
     */
    public EmojiReactionUserListBinding(ConstraintLayout viewGroup, MaterialTextView firstView, MaterialTextView secondView, MaterialTextView thirdView) {
        this.layoutType = 1;
        this.root = viewGroup;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}
