/*
 * Holds direct references to the indent view, description text, ViewPager2 and dot indicator of
 * one carousel item, rooted at a LinearLayout, so callers reach them through final fields instead
 * of repeated lookups. Both inflate overloads build the tree from item_display_corousel and pass
 * it to bind. bind searches for each child in a fixed order and either returns a fully filled
 * binding or throws naming the first id it could not find.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.views.DescriptionTextView;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** View binding of layout/item_display_corousel.xml (written by hand, in the form Gradle generates). */
public final class ItemDisplayCorouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vIndent;

  @NonNull
  public final DescriptionTextView tvDescription;

  @NonNull
  public final ViewPager2 vpEditProfile;

  @NonNull
  public final ScrollingPagerIndicator diDotsIndicator;

  private ItemDisplayCorouselBinding(@NonNull LinearLayout rootView, @NonNull View vIndent, @NonNull DescriptionTextView tvDescription, @NonNull ViewPager2 vpEditProfile, @NonNull ScrollingPagerIndicator diDotsIndicator) {
    this.rootView = rootView;
    this.vIndent = vIndent;
    this.tvDescription = tvDescription;
    this.vpEditProfile = vpEditProfile;
    this.diDotsIndicator = diDotsIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayCorouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayCorouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params for the root, and attachment
    // is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_display_corousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayCorouselBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so a break out of the labelled block reports the view
    // that was missing; if vIndent is found but tvDescription is not, the message names
    // tvDescription and the pager and indicator are never looked up.
    int id;
    missingId: {
      id = R.id.vIndent;
      View vIndent = ViewBindings.findChildViewById(rootView, id);
      if (vIndent == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      DescriptionTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.vpEditProfile;
      ViewPager2 vpEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (vpEditProfile == null) {
        break missingId;
      }
      id = R.id.diDotsIndicator;
      ScrollingPagerIndicator diDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (diDotsIndicator == null) {
        break missingId;
      }
      // The root is cast only once all four children exist, so a root that is not a LinearLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new ItemDisplayCorouselBinding((LinearLayout) rootView, vIndent, tvDescription, vpEditProfile, diDotsIndicator);
    }
    // getResourceName gives the id in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
