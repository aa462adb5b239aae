/*
 * Single-method injection contract; BaseApplication calls inject once, during its first onCreate.
 */
package app.di;

import com.norrovan.App;

public interface AppInjector {
  void inject(App app);
}
