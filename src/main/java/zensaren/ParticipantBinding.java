/*
 * Holds one list row: a data container, an add-to-schedule sub-binding, an inbound reason
 * sub-binding, template fields, top tags, a bottom spacer and a divider. The class has no bind
 * method. The caller resolves every view and builds each nested binding first, then passes them
 * all to the public constructor.
 */
package zensaren;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import layouts.TopTagsBinding;
import app.ui.binding.InboundReasonBinding;
import layouts.SelectableTemplateBinding;

/**
 * Binding for a participant or exhibitor row with the hero image template: its data container, the add-to-schedule bar, the inbound reason, the template
 * fields, the top tags, and the bottom spacer and divider.
 */
@SuppressWarnings("NullableProblems")
public final class ParticipantBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout clNorleVikDataContainer;
    public final AddToScheduleBinding2 ilAddToSchedule;
    public final InboundReasonBinding ilInboundReason;
    public final SelectableTemplateBinding ilTemplateFields;
    public final TopTagsBinding ilTopTags;
    public final FrameLayout vSelectionNorleVikBottomSpacer;
    public final View vSelectionNorleVikDivider;


    /**
     * Takes views and sub-bindings that are already built, does no lookups or casts, and stores
     * each argument in the field of the same name. The root passed here is what getRoot returns.
     */
    public ParticipantBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clNorleVikDataContainer,
            @NonNull AddToScheduleBinding2 ilAddToSchedule, @NonNull InboundReasonBinding ilInboundReason,
            @NonNull SelectableTemplateBinding ilTemplateFields, @NonNull TopTagsBinding ilTopTags,
            @NonNull FrameLayout vSelectionNorleVikBottomSpacer, @NonNull View vSelectionNorleVikDivider) {
        this.root = root;
        this.clNorleVikDataContainer = clNorleVikDataContainer;
        this.ilAddToSchedule = ilAddToSchedule;
        this.ilInboundReason = ilInboundReason;
        this.ilTemplateFields = ilTemplateFields;
        this.ilTopTags = ilTopTags;
        this.vSelectionNorleVikBottomSpacer = vSelectionNorleVikBottomSpacer;
        this.vSelectionNorleVikDivider = vSelectionNorleVikDivider;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
