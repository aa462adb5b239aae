package app.ui.sheet;

/**
 * The fragment component implements this, which lets HiltBottomSheetFragment inject the web view
 * sheet.
 */
public interface WebViewComponent {
    void inject(WebViewFragment webViewFragment);
}
