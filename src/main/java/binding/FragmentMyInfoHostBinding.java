/*
 * Binds the fragment_my_info_host layout, whose LinearLayout root holds four required children: an
 * ImageView, a MaterialTextView title, the rvTabs RecyclerView and the vpMyInfoHost ViewPager2.
 * inflate inflates the layout, attaches it only when asked, and hands the root to bind, which
 * looks the four views up in that order. The first view not found ends the lookups and is reported
 * by resource name, so a returned binding has all four set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/fragment_my_info_host.xml (written by hand, as Gradle would generate it). */
public final class FragmentMyInfoHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivMyInfoHost;
  @NonNull
  public final MaterialTextView tvMyInfoHostTitle;
  @NonNull
  public final RecyclerView rvTabs;
  @NonNull
  public final ViewPager2 vpMyInfoHost;

  private FragmentMyInfoHostBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMyInfoHost, @NonNull MaterialTextView tvMyInfoHostTitle, @NonNull RecyclerView rvTabs, @NonNull ViewPager2 vpMyInfoHost) {
    this.rootView = rootView;
    this.ivMyInfoHost = ivMyInfoHost;
    this.tvMyInfoHostTitle = tvMyInfoHostTitle;
    this.rvTabs = rvTabs;
    this.vpMyInfoHost = vpMyInfoHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyInfoHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyInfoHostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only provides layout params; the root is added by hand
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_info_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyInfoHostBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error after the labelled block names the missing
    // view.
    int id;
    missingId: {
      id = R.id.ivMyInfoHost;
      ImageView ivMyInfoHost = ViewBindings.findChildViewById(rootView, id);
      if (ivMyInfoHost == null) {
        break missingId;
      }
      id = R.id.tvMyInfoHostTitle;
      MaterialTextView tvMyInfoHostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInfoHostTitle == null) {
        break missingId;
      }
      id = R.id.rvTabs;
      RecyclerView rvTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvTabs == null) {
        break missingId;
      }
      id = R.id.vpMyInfoHost;
      ViewPager2 vpMyInfoHost = ViewBindings.findChildViewById(rootView, id);
      if (vpMyInfoHost == null) {
        break missingId;
      }
      // The cast expects a LinearLayout root; bind on a root of any other type throws
      // ClassCastException.
      return new FragmentMyInfoHostBinding((LinearLayout) rootView, ivMyInfoHost, tvMyInfoHostTitle, rvTabs, vpMyInfoHost);
    }
    // Example: with rvTabs absent, id is R.id.rvTabs at the break and the message ends with a
    // resource name ending in id/rvTabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
