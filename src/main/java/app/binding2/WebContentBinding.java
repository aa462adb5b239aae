/*
 * Holds a web content screen's views: a WebView for the page and an error image, under a
 * ConstraintLayout root that getRoot returns. The constructor only stores the three references.
 */
package app.binding2;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WebContentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imgViewError;

  public final WebView wvContent;

  public WebContentBinding(ConstraintLayout rootView, AppCompatImageView imgViewError,
      WebView wvContent) {
    this.rootView = rootView;
    this.imgViewError = imgViewError;
    this.wvContent = wvContent;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
