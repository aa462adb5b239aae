package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.PradarshanTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

import agenda5.CertificateItemBinding;

/**
 * Holds the views of the detail layout, each set once in the constructor.
 */
public final class DetailLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final LinearLayout infoRow;

  /**
   * The header field is a nested binding for an included layout, not a view. Reach its views
   * through its own fields or getRoot.
   */
  @NonNull
  public final CertificateItemBinding header;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final PradarshanTextView description;

  @NonNull
  public final MaterialTextView note;

  @NonNull
  public final PradarshanLoadingView loadingView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * This is also a nested binding. Its getRoot gives the included layout's root ConstraintLayout.
   */
  @NonNull
  public final HeaderBinding emptyState;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Parameter order differs from field order. Several parameters share a type: three
   * RecyclerViews, three further ConstraintLayouts and two plain Views. Passing two of them in
   * swapped positions compiles without error, so arguments must follow the parameter order
   * exactly.
   */
  public DetailLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout topContainer, @NonNull ConstraintLayout contentContainer,
      @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull CertificateItemBinding header, @NonNull AppCompatImageView avatar,
      @NonNull AppCompatImageView badge, @NonNull AppCompatImageView icon,
      @NonNull HeaderBinding emptyState, @NonNull LinearLayout infoRow,
      @NonNull PradarshanLoadingView loadingView, @NonNull RecyclerView listView,
      @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList,
      @NonNull ConstraintLayout footer, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView subtitle, @NonNull MaterialTextView titleText,
      @NonNull AppCompatTextView caption, @NonNull PradarshanTextView description,
      @NonNull MaterialTextView note) {
    this.root = root;
    this.avatar = avatar;
    this.badge = badge;
    this.infoRow = infoRow;
    this.header = header;
    this.topContainer = topContainer;
    this.toolbar = toolbar;
    this.icon = icon;
    this.subtitle = subtitle;
    this.thirdList = thirdList;
    this.titleText = titleText;
    this.caption = caption;
    this.description = description;
    this.note = note;
    this.loadingView = loadingView;
    this.listView = listView;
    this.secondList = secondList;
    this.footer = footer;
    this.contentContainer = contentContainer;
    this.emptyState = emptyState;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  /**
   * Returns the outermost ConstraintLayout, not topContainer or contentContainer.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
