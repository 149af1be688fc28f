/*
 * Wraps a root with content and footer views whose root class depends on layoutType: 1 means a
 * CoordinatorLayout, and any other value means a LinearLayout. getRoot handles type 1 itself and
 * sends every other type through getLinearLayout, so both methods agree on which types are linear.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearCoordinatorBinding implements ViewBinding {

    // Selects the layout variant this binding wraps.
    public final int layoutType;

    public final ViewGroup rootView;

    public final View content;

    public final View footer;

    public LinearCoordinatorBinding(
            ViewGroup rootView, View content, View footer, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.content = content;
        this.footer = footer;
    }

    /**
     * The LinearLayout root, or null for layoutType 1, whose root is a CoordinatorLayout.
     */
    public LinearLayout getLinearLayout() {
        return switch (layoutType) {
            case 1 -> null;
            default -> (LinearLayout) rootView;
        };
    }

    @Override
    public View getRoot() {
        // For type 2, for example, getLinearLayout casts rootView. A CoordinatorLayout root passed
        // with any type but 1 therefore throws ClassCastException here.
        return switch (layoutType) {
            case 1 -> (CoordinatorLayout) rootView;
            default -> getLinearLayout();
        };
    }
}
