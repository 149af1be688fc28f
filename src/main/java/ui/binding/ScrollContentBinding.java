/*
 * Wraps a NestedScrollView root around a nested ListContentBinding. getRoot returns the scroll
 * view, and the inner views are reached through the content field.
 */
package ui.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final ListContentBinding content;

  public ScrollContentBinding(NestedScrollView rootView, ListContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
