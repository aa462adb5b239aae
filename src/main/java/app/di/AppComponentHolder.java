/*
 * Holds one AppComponent reference, fixed at construction.
 */
package app.di;

public final class AppComponentHolder {
  public final AppComponent appComponent;

  public AppComponentHolder(AppComponent appComponentParameter) {
    appComponent = appComponentParameter;
  }
}
