/*
 * Binds fragment_participant_list_host. bind casts the root to LinearLayout. The constructor
 * resolves the header through LayoutParticipantListActivityDescBinding.bind and the ViewPager2
 * through find. find throws NullPointerException naming the id when a view is absent, so a binding
 * exists only when both parts are present.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import beyondordinary.events.mobile.possible.R;

/**
 * Views of fragment_participant_list_host: the activity header (an included layout) above the
 * pager of ParticipantListHostFragment.
 */
public final class FragmentParticipantListHostBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LayoutParticipantListActivityDescBinding clActivityDesc;
  public final ViewPager2 viewPager;

  private FragmentParticipantListHostBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // The view under clActivityDesc is handed to LayoutParticipantListActivityDescBinding.bind.
    // That view must be a ConstraintLayout, and that binding checks its nine children itself.
    this.clActivityDesc = LayoutParticipantListActivityDescBinding.bind(find(rootView, R.id.clActivityDesc));
    this.viewPager = (ViewPager2) find(rootView, R.id.viewPager);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentParticipantListHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentParticipantListHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_participant_list_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentParticipantListHostBinding bind(View rootView) {
    return new FragmentParticipantListHostBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
