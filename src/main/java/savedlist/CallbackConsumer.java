/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so every value passed to accept is
 * forwarded to that function. The variant only decides which fragment companion object is read
 * beforehand. Both branches invoke the function in the same way and return nothing.
 */
package savedlist;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.functions.Consumer;

public final class CallbackConsumer implements Consumer
{
	// 0 when created by SavedViewsFragment, otherwise by CreateSavedViewPostFragment
	public final int variant;
	public final Function1 function;

	public CallbackConsumer(final int variant, final Function1 function)
	{
		this.variant = variant;
		this.function = function;
	}

	@Override
	public final void accept(final Object value)
	{
		switch (variant)
		{
			case 0:
			{
				SavedViewsFragment.Companion companion = SavedViewsFragment.Companion;
				function.invoke(value);
				return;
			}
			default:
			{
				CreateSavedViewPostFragment.Companion companion = CreateSavedViewPostFragment.Companion;
				function.invoke(value);
				return;
			}
		}
	}
}
