/*
 * Holds the views of a filter screen rooted at a CoordinatorLayout: a search field, icons, sort
 * and filter controls, status and loading views, action buttons and dividers. Nothing is looked up
 * here; the caller passes all thirty-four views, root included, into the constructor, and getRoot
 * returns that root.
 */
package zensaren;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("NullableProblems")
public final class FilterScreenBinding implements ViewBinding {
    /**
     * Five icons share the AppCompatImageView type, so the compiler cannot tell them apart; only
     * their argument positions decide which field each one lands in.
     */
    public final AppCompatImageView closeIcon;
    public final AppCompatImageView backIcon;
    public final AppCompatImageView clearIcon;
    public final AppCompatImageView searchIcon;
    public final AppCompatImageView filterIcon;
    public final LinearLayout statusContainer;
    public final MaterialTextView statusTitle;
    /**
     * The three buttons likewise share one type and depend on argument position alone.
     */
    public final MaterialButton applyButton;
    public final MaterialButton resetButton;
    public final MaterialButton cancelButton;
    /**
     * The radio buttons follow the same rule: swapping optionAllRadio and optionFavoriteRadio at
     * the call still compiles.
     */
    public final MaterialRadioButton optionAllRadio;
    public final MaterialRadioButton optionFavoriteRadio;
    /**
     * Six fields are plain View, from optionDivider through bottomDividerEnd. Any View fits them,
     * so the compiler checks nothing about which divider is passed where.
     */
    public final View optionDivider;
    public final PradarshanLoadingView loadingView;
    public final RadioGroup sortRadioGroup;
    public final View sortDivider;
    public final SwitchMaterial sortSwitch;
    /**
     * Label and value fields come in pairs. sortValue and filterValue are MaterialTextView, while
     * countValue and dateValue are plain TextView, so the count and date pairs accept any TextView
     * in either slot.
     */
    public final TextView sortLabel;
    public final MaterialTextView sortValue;
    public final TextView filterLabel;
    public final MaterialTextView filterValue;
    public final TextView countLabel;
    public final TextView countValue;
    public final TextView dateLabel;
    public final TextView dateValue;
    public final MaterialTextView footerText;
    public final View headerDivider;
    public final View footerDivider;
    public final TextInputEditText searchInput;
    public final TextInputLayout searchLayout;
    /**
     * A ConstraintLayout helper rather than a content view; it is stored like the others.
     */
    public final Barrier contentBarrier;
    public final CoordinatorLayout root;
    public final View bottomDividerStart;

    public final View bottomDividerEnd;

    /**
     * Parameter order differs from field declaration order. root comes first, then the header and
     * footer dividers and the search input, and contentBarrier sits between loadingView and
     * sortRadioGroup. Callers must follow this order, not the field list.
     */
    public FilterScreenBinding(
            @NonNull CoordinatorLayout root, @NonNull View headerDivider, @NonNull View footerDivider,
            @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchLayout,
            @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView backIcon,
            @NonNull AppCompatImageView clearIcon, @NonNull AppCompatImageView searchIcon,
            @NonNull AppCompatImageView filterIcon, @NonNull LinearLayout statusContainer,
            @NonNull MaterialTextView statusTitle, @NonNull MaterialButton applyButton,
            @NonNull MaterialButton resetButton, @NonNull MaterialButton cancelButton,
            @NonNull MaterialRadioButton optionAllRadio, @NonNull MaterialRadioButton optionFavoriteRadio,
            @NonNull View optionDivider, @NonNull PradarshanLoadingView loadingView,
            @NonNull Barrier contentBarrier, @NonNull RadioGroup sortRadioGroup, @NonNull View sortDivider,
            @NonNull SwitchMaterial sortSwitch, @NonNull TextView sortLabel, @NonNull MaterialTextView sortValue,
            @NonNull TextView filterLabel, @NonNull MaterialTextView filterValue, @NonNull TextView countLabel,
            @NonNull TextView countValue, @NonNull TextView dateLabel, @NonNull TextView dateValue,
            @NonNull MaterialTextView footerText, @NonNull View bottomDividerStart, @NonNull View bottomDividerEnd)
    {
        this.root = root;
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.filterIcon = filterIcon;
        this.statusContainer = statusContainer;
        this.statusTitle = statusTitle;
        this.applyButton = applyButton;
        this.resetButton = resetButton;
        this.cancelButton = cancelButton;
        this.optionAllRadio = optionAllRadio;
        this.optionFavoriteRadio = optionFavoriteRadio;
        this.optionDivider = optionDivider;
        this.loadingView = loadingView;
        this.contentBarrier = contentBarrier;
        this.sortRadioGroup = sortRadioGroup;
        this.sortDivider = sortDivider;
        this.sortSwitch = sortSwitch;
        this.sortLabel = sortLabel;
        this.sortValue = sortValue;
        this.filterLabel = filterLabel;
        this.filterValue = filterValue;
        this.countLabel = countLabel;
        this.countValue = countValue;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.footerText = footerText;
        this.bottomDividerStart = bottomDividerStart;
        this.bottomDividerEnd = bottomDividerEnd;
    }

       @Override
    public final View getRoot() {
        return root;
    }
}
