package layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/**
 * The tags above a selection cell (part of item_selection_norle_vik): the opt-in tag and the
 * sponsored tag.
 */
public final class TopTagsBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView inboundFromText;
    @NonNull public final TextView sponsoredText;

    private TopTagsBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.inboundFromText = root.findViewById(R.id.tvTopTagInboundFrom);
        this.sponsoredText = root.findViewById(R.id.tvTopTagSponsored);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TopTagsBinding bind(@NonNull View view) {
        return new TopTagsBinding((LinearLayout) view);
    }

    /** The sponsored tag, as the exhibitor rows name it. */
    @NonNull
    public TextView getSponsoredLabel() {
        return sponsoredText;
    }
}
