/*
 * Holds one AppComponent reference, fixed at construction.
 */
package app.di;

public final class AppComponentHolder2 {
  public final AppComponent appComponent;

  public AppComponentHolder2(AppComponent appComponentParameter) {
    appComponent = appComponentParameter;
  }
}
