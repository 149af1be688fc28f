/*
 * Holds a player screen's views: a header, frames at the top, bottom and end, content, controls, a
 * footer and a divider. One constructor supplies all of them together with the layout type.
 * getRoot treats type 0 as a MaterialCardView root and every other value as a ConstraintLayout.
 * None of the fields is checked for null.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ExpandedPlayerBinding implements ViewBinding {

    // Selects the layout variant this binding wraps.
    public final int layoutType;

    public final ViewGroup rootView;

    public final View header;

    public final FrameLayout frameTop;

    public final View content;

    public final View controls;

    public final View footer;

    public final FrameLayout frameBottom;

    public final FrameLayout frameEnd;

    public final View divider;

    public ExpandedPlayerBinding(
            ViewGroup rootView,
            View header,
            FrameLayout frameTop,
            View content,
            View controls,
            View footer,
            FrameLayout frameBottom,
            FrameLayout frameEnd,
            View divider,
            int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.header = header;
        this.frameTop = frameTop;
        this.content = content;
        this.controls = controls;
        this.footer = footer;
        this.frameBottom = frameBottom;
        this.frameEnd = frameEnd;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        // rootView must match the class its layoutType implies. Type 0 expects a MaterialCardView
        // and any other value a ConstraintLayout; otherwise the cast throws ClassCastException.
        switch (layoutType) {
            case 0:
                return (MaterialCardView) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }
}
