/*
 * Pairs a container view with a MaterialToolbar. The container, typed as a plain View, is the root
 * returned by getRoot, and the toolbar is reached through its own field.
 */
package ui.binding;

import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarContainerBinding implements ViewBinding {
  public final View container;

  public final MaterialToolbar toolbar;

  public ToolbarContainerBinding(View container, MaterialToolbar toolbar) {
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  public View getRoot() {
    return container;
  }
}
