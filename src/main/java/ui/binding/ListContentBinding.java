/*
 * Keeps only the layout passed to its constructor and returns that same instance from getRoot; it
 * holds no references to child views.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The list content nested in ScrollContentBinding; its LinearLayout is the root.
 */
public final class ListContentBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ListContentBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
