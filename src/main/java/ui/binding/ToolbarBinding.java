/*
 * Holds two MaterialToolbars and reports the first as the root. Only toolbar, not
 * secondaryToolbar, is returned by getRoot.
 */
package ui.binding;

import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  public final MaterialToolbar toolbar;

  public final MaterialToolbar secondaryToolbar;

  public ToolbarBinding(MaterialToolbar toolbar, MaterialToolbar secondaryToolbar) {
    this.toolbar = toolbar;
    this.secondaryToolbar = secondaryToolbar;
  }

  @Override
  public View getRoot() {
    return toolbar;
  }
}
