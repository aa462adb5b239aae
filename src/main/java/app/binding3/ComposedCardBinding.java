/*
 * Binds one of two different layouts through a single set of loosely typed fields: a card rooted
 * in a MaterialCardView (type 0) or the speaker details screen rooted in a ConstraintLayout (type
 * 1). Each constructor fixes type and places its views into the shared fields, so the same field
 * can hold a Barrier in one form and a Group in the other. getRoot and the typed getters cast the
 * stored views back according to that form, and bind builds the type 1 form by looking each child
 * up by ID.
 */
package app.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;
import com.norrovan.base.views.DescriptionTextView;

import agenda5.ContentHolder;

public final class ComposedCardBinding implements ViewBinding {
  // 0: root is a MaterialCardView, 1: root is a ConstraintLayout
  public final int type;

  public final ViewGroup rootView;

  /**
   * Holds a Barrier for type 0 and a Group for type 1; both are ConstraintHelpers, which lets one
   * field serve both.
   */
  public final ConstraintHelper constraintHelper;

  /**
   * Declared as Object because for type 1 it holds a ContentHolder binding rather than a View.
   */
  public final Object secondaryElement;

  public final AppCompatImageView primaryIcon;

  public final AppCompatImageView secondaryIcon;

  public final AppCompatImageView tertiaryIcon;

  public final View actionView;

  public final View infoView;

  public final View detailView;

  public final View headerView;

  public final View footerView;

  public final MaterialTextView descriptionView;

  public final MaterialTextView primaryText;

  public final MaterialTextView secondaryText;

  public final View trailingView;

  /**
   * Builds the type 0 card; both Barriers are kept, one typed as ConstraintHelper and the other as
   * Object.
   */
  public ComposedCardBinding(MaterialCardView rootView, Barrier constraintHelper,
      AppCompatImageView primaryIcon, AppCompatImageView secondaryIcon,
      AppCompatImageView tertiaryIcon, Barrier secondaryElement, MaterialButton actionView,
      MaterialTextView primaryText, MaterialTextView secondaryText, MaterialTextView infoView,
      MaterialTextView detailView, MaterialTextView headerView, MaterialTextView descriptionView,
      MaterialTextView trailingView, View footerView) {
    type = 0;
    this.rootView = rootView;
    this.constraintHelper = constraintHelper;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.tertiaryIcon = tertiaryIcon;
    this.secondaryElement = secondaryElement;
    this.actionView = actionView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.infoView = infoView;
    this.detailView = detailView;
    this.headerView = headerView;
    this.descriptionView = descriptionView;
    this.trailingView = trailingView;
    this.footerView = footerView;
  }

  @Override
  public final View getRoot() {
    // Casts by type so each form returns its own root class; any value other than 0 takes the
    // ConstraintLayout branch. Example: a binding from bind has type 1, so the root comes back as
    // the ConstraintLayout passed in.
    switch (type) {
      case 0:
        return (MaterialCardView) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Builds the type 1 form, where actionView is a loading view, infoView a LinearLayout,
   * detailView a RecyclerView and headerView a Toolbar.
   */
  public ComposedCardBinding(ConstraintLayout rootView, Group constraintHelper,
      ContentHolder secondaryElement, AppCompatImageView primaryIcon,
      AppCompatImageView secondaryIcon, AppCompatImageView tertiaryIcon,
      PradarshanLoadingView actionView, LinearLayout infoView, RecyclerView detailView,
      Toolbar headerView, View footerView, DescriptionTextView descriptionView,
      MaterialTextView primaryText, MaterialTextView secondaryText, View trailingView) {
    type = 1;
    this.rootView = rootView;
    this.constraintHelper = constraintHelper;
    this.secondaryElement = secondaryElement;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.tertiaryIcon = tertiaryIcon;
    this.actionView = actionView;
    this.infoView = infoView;
    this.detailView = detailView;
    this.headerView = headerView;
    this.footerView = footerView;
    this.descriptionView = descriptionView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.trailingView = trailingView;
  }

  /** The names the speaker details screen (type 1, layout/fragment_speaker_details.xml) reads the views by. */
  public Group getGData() { return (Group) constraintHelper; }
  /**
   * This and the other casting getters assume type 1: on a type 0 binding secondaryElement holds a
   * Barrier, so this cast throws ClassCastException.
   */
  public ContentHolder getIlSpeakerInfo() { return (ContentHolder) secondaryElement; }
  public AppCompatImageView getIvBack() { return primaryIcon; }
  public AppCompatImageView getIvFav() { return secondaryIcon; }
  public AppCompatImageView getIvNotes() { return tertiaryIcon; }
  /**
   * On a type 0 binding actionView is a MaterialButton, so this cast throws ClassCastException.
   */
  public PradarshanLoadingView getPLoadingView() { return (PradarshanLoadingView) actionView; }
  public LinearLayout getRlSysaNexStateContainer() { return (LinearLayout) infoView; }
  public RecyclerView getRvSessionContainer() { return (RecyclerView) detailView; }
  public DescriptionTextView getTvDesc() { return (DescriptionTextView) descriptionView; }
  public MaterialTextView getTvSessionName() { return primaryText; }

  /** Binds layout/fragment_speaker_details.xml. */
  public static ComposedCardBinding bind(View root) {
    // IDs map to fields by argument position, not by name: vDivider becomes footerView,
    // tbSpeakerDetails headerView, tvDescriptionTitle secondaryText and topGreenView trailingView.
    // No lookup here is null-checked, so an absent ID reaches the constructor, or
    // ContentHolder.bind, as null instead of raising the missing-view error. A view of the wrong
    // class fails with ClassCastException when the generic result is converted to the parameter
    // type.
    return new ComposedCardBinding((ConstraintLayout) root,
        ViewBindings.findChildViewById(root, R.id.gData),
        ContentHolder.bind(ViewBindings.findChildViewById(root, R.id.ilSpeakerInfo)),
        ViewBindings.findChildViewById(root, R.id.ivBack),
        ViewBindings.findChildViewById(root, R.id.ivFav),
        ViewBindings.findChildViewById(root, R.id.ivNotes),
        ViewBindings.findChildViewById(root, R.id.pLoadingView),
        ViewBindings.findChildViewById(root, R.id.rlSysaNexStateContainer),
        ViewBindings.findChildViewById(root, R.id.rvSessionContainer),
        ViewBindings.findChildViewById(root, R.id.tbSpeakerDetails),
        ViewBindings.findChildViewById(root, R.id.vDivider),
        ViewBindings.findChildViewById(root, R.id.tvDesc),
        ViewBindings.findChildViewById(root, R.id.tvSessionName),
        ViewBindings.findChildViewById(root, R.id.tvDescriptionTitle),
        ViewBindings.findChildViewById(root, R.id.topGreenView));
  }
}
