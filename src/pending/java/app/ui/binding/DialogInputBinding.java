/*
 * Gives typed access to the parts of a dialog layout with three buttons, an input field, a
 * selection list, panels and message and title texts. inflate builds the layout without a parent,
 * looks up each required child, and throws a NullPointerException naming the first id it cannot
 * find. It then wraps the result through the constructor whose first parameter is a LinearLayout,
 * which sets variant 1. The other constructor, with variant 0, holds different view classes in the
 * same fields, and getRoot switches on variant to choose which stored view to return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class DialogInputBinding implements ViewBinding {
  /** Layout variant of this binding; 0 uses {@link #btNegative} as root, others {@link #rootView}. */
  public final int variant;
  @NonNull
  public final LinearLayout rootView;
  /**
   * Typed View since variant 0 stores a ConstraintLayout here, which getRoot returns as the root.
   */
  @NonNull
  public final View btNegative;
  @NonNull
  public final View btNeutral;
  @NonNull
  public final View btPositive;
  @NonNull
  public final View etInputText;
  @NonNull
  public final RecyclerView rvSelectView;
  /**
   * These three are typed ViewGroup because the variant-1 constructor stores LinearLayout or
   * FrameLayout here, while the variant-0 one stores a loading view, a SwipeRefreshLayout or a
   * Toolbar.
   */
  @NonNull
  public final ViewGroup sbButtonPanel;
  @NonNull
  public final ViewGroup sbContentViewPanel;
  @NonNull
  public final ViewGroup sbContent;
  @NonNull
  public final View sbTopEmpty;
  @NonNull
  public final View sbTopPanel;
  @NonNull
  public final TextView tvDialogMessage;
  /**
   * Declared as Object because the variant-0 constructor puts an IncludedViewBinding here and the
   * variant-1 constructor a TextView, so readers must check variant before casting.
   */
  @NonNull
  public final Object tvDialogTitle;

  public DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btNegative,
      @NonNull TextView btNeutral, @NonNull TextView btPositive, @NonNull EditText etInputText,
      @NonNull RecyclerView rvSelectView, @NonNull LinearLayout sbButtonPanel,
      @NonNull FrameLayout sbContentViewPanel, @NonNull LinearLayout sbContent,
      @NonNull View sbTopEmpty, @NonNull FrameLayout sbTopPanel,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.variant = 1;
    this.rootView = rootView;
    this.btNegative = btNegative;
    this.btNeutral = btNeutral;
    this.btPositive = btPositive;
    this.etInputText = etInputText;
    this.rvSelectView = rvSelectView;
    this.sbButtonPanel = sbButtonPanel;
    this.sbContentViewPanel = sbContentViewPanel;
    this.sbContent = sbContent;
    this.sbTopEmpty = sbTopEmpty;
    this.sbTopPanel = sbTopPanel;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root has no parent hierarchy yet and the
    // caller must add it; its layout_ attributes are not applied against a parent.
    View rootView = inflater.inflate(R.layout.sb_view_dialog, null, false);

    TextView btNegative = (TextView) ViewFinder.find(rootView, R.id.btNegative);
    if (btNegative == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btNegative));
    }

    TextView btNeutral = (TextView) ViewFinder.find(rootView, R.id.btNeutral);
    if (btNeutral == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btNeutral));
    }

    TextView btPositive = (TextView) ViewFinder.find(rootView, R.id.btPositive);
    if (btPositive == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btPositive));
    }

    EditText etInputText = (EditText) ViewFinder.find(rootView, R.id.etInputText);
    if (etInputText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.etInputText));
    }

    RecyclerView rvSelectView = (RecyclerView) ViewFinder.find(rootView, R.id.rvSelectView);
    if (rvSelectView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvSelectView));
    }

    LinearLayout sbButtonPanel = (LinearLayout) ViewFinder.find(rootView, R.id.sbButtonPanel);
    if (sbButtonPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sbButtonPanel));
    }

    // A layout without sbContentPanel makes inflate throw like any other missing child.
    FrameLayout sbContentPanel = (FrameLayout) ViewFinder.find(rootView, R.id.sbContentPanel);
    if (sbContentPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sbContentPanel));
    }

    FrameLayout sbContentViewPanel = (FrameLayout) ViewFinder.find(rootView, R.id.sbContentViewPanel);
    if (sbContentViewPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sbContentViewPanel));
    }

    // sbContent is the inflated root itself rather than a child, so it and rootView end up as the
    // same LinearLayout. The cast throws ClassCastException if the layout's root has another
    // class.
    LinearLayout sbContent = (LinearLayout) rootView;

    View sbTopEmpty = ViewFinder.find(rootView, R.id.sbTopEmpty);
    if (sbTopEmpty == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sbTopEmpty));
    }

    FrameLayout sbTopPanel = (FrameLayout) ViewFinder.find(rootView, R.id.sbTopPanel);
    if (sbTopPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sbTopPanel));
    }

    TextView tvDialogMessage = (TextView) ViewFinder.find(rootView, R.id.tvDialogMessage);
    if (tvDialogMessage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvDialogMessage));
    }

    TextView tvDialogTitle = (TextView) ViewFinder.find(rootView, R.id.tvDialogTitle);
    if (tvDialogTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvDialogTitle));
    }

    // Argument types match only the first constructor, since the other needs a ConstraintLayout
    // where this call passes a LinearLayout. The object therefore has variant 1 and getRoot
    // returns rootView.
    return new DialogInputBinding((LinearLayout) rootView, btNegative, btNeutral, btPositive,
        etInputText, rvSelectView, sbButtonPanel, sbContentViewPanel, sbContent, sbTopEmpty,
        sbTopPanel, tvDialogMessage, tvDialogTitle);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variant 0 returns btNegative cast to ConstraintLayout, which the variant-0 constructor
    // guarantees by its parameter type. Any other variant, including each inflated binding,
    // returns rootView.
    switch (variant) {
      case 0:
        return (ConstraintLayout) btNegative;
      default:
        return rootView;
    }
  }

  /**
   * Receives the root as its sixth argument and assigns views of unrelated classes to the button,
   * input and panel fields, so code reading those fields must interpret them by variant.
   * tvDialogTitle here is an included binding, not a text view.
   */
  public DialogInputBinding(@NonNull ConstraintLayout btNegative, @NonNull ConstraintLayout btNeutral,
      @NonNull AppCompatImageView btPositive, @NonNull AppCompatImageView etInputText,
      @NonNull PradarshanLoadingView sbButtonPanel, @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSelectView, @NonNull SwipeRefreshLayout sbContentViewPanel,
      @NonNull Toolbar sbContent, @NonNull MaterialTextView sbTopPanel,
      @NonNull MaterialTextView tvDialogMessage, @NonNull View sbTopEmpty,
      @NonNull IncludedViewBinding tvDialogTitle) {
    this.variant = 0;
    this.btNegative = btNegative;
    this.btNeutral = btNeutral;
    this.btPositive = btPositive;
    this.etInputText = etInputText;
    this.sbButtonPanel = sbButtonPanel;
    this.rootView = rootView;
    this.rvSelectView = rvSelectView;
    this.sbContentViewPanel = sbContentViewPanel;
    this.sbContent = sbContent;
    this.sbTopPanel = sbTopPanel;
    this.tvDialogMessage = tvDialogMessage;
    this.sbTopEmpty = sbTopEmpty;
    this.tvDialogTitle = tvDialogTitle;
  }
}
