/*
 * Finds ImagePreview's WebView and progress bar by id under the given root and clears both on
 * unbind; a second unbind throws.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ImagePreview_ViewBinding implements Unbinder {
  private ImagePreview target;

  public ImagePreview_ViewBinding(ImagePreview target) {
    // Uses the window's decor view as root, so both views must be in the layout set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreview_ViewBinding(ImagePreview target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ImagePreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
