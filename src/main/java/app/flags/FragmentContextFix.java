/*
 * Decides a boolean setting from values bound into the app's Hilt graph, looked up through an
 * entry point on the Application.
 */
package app.flags;

import android.content.Context;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.Contexts;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentContextFix {
   public static final boolean isEnabled(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Set<Boolean> flags = ((FlagProvider) EntryPoints.get(Contexts.getApplication(context.getApplicationContext()), FlagProvider.class)).getFlags();
      // Two or more bound values make checkState throw; zero or one pass.
      Preconditions.checkState(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
      boolean enabled;
      // With nothing bound the result defaults to true; otherwise the single bound value is
      // returned.
      if (flags.isEmpty()) {
         enabled = true;
      } else {
         enabled = ((Boolean) flags.iterator().next()).booleanValue();
      }

      return enabled;
   }

   public interface FlagProvider {
      Set<Boolean> getFlags();
   }
}
