/*
 * Reacts to a toggle on the create-saved-view screen by rewriting its description label. When
 * checked, the label becomes the DESCRIPTION copy plus a space and a coloured asterisk. When
 * unchecked, the separate required label is hidden and the description view is handed to d_2.d
 * together with the copy provider and key.
 */
package savedlist;

import android.text.SpannableStringBuilder;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Arrays;

import contacts.factory.ColorSpan;
import contacts.factory.SpannableBuilder;

import staticdata.UiCopyKey;

import app.ui.listeners.ViewVisibility;

public final class CheckedChangeListener
	implements CompoundButton.OnCheckedChangeListener
{
	public final CreateSavedViewPostFragment owner;

	public CheckedChangeListener(final CreateSavedViewPostFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton button, boolean isChecked)
	{
		CreateSavedViewPostFragment.Companion companion = CreateSavedViewPostFragment.Companion;
		CreateSavedViewPostFragment owner = this.owner;
		if (isChecked)
		{
			// Description label followed by a red "*" marking it as required
			TextView description = owner.getBinding().tvCreateSavedViewDescription;
			SpannableBuilder builder = new SpannableBuilder();
			UiCopyKey key = UiCopyKey.DESCRIPTION;
			// The copy takes no format arguments, so an empty array is passed.
			Object[] args = new Object[0];
			String text = owner.getUiCopiesProvider().getCopy(key, Arrays.copyOf(args, 0));
			SpannableStringBuilder spannable = builder.spannable;
			spannable.append(text);
			spannable.append(" ");
			ColorSpan span = new ColorSpan();
			span.setColor(-65536);
			builder.appendWithSpan(span, "*");
			description.setText(builder.build());
		}
		else
		{
			// Only this branch changes the required label's visibility; checking the box again
			// leaves it hidden.
			TextView required = owner.getBinding().tvCreateSavedViewDescriptionRequired;
			ViewVisibility.hide(required);
			TextView description = owner.getBinding().tvCreateSavedViewDescription;
			UiCopyKey key = UiCopyKey.DESCRIPTION;
			androidx.activity.result.d_2.d(new Object[0], 0, owner.getUiCopiesProvider(), key, description);
		}
	}
}
