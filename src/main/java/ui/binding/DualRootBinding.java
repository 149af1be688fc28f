/*
 * Wraps a root that is a LinearLayout for layout type 0 and a ConstraintLayout for any other
 * value. It also holds a content view and two untyped slots, tag and extraView, kept as plain
 * Object.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualRootBinding implements ViewBinding {

    // Selects the layout variant this binding wraps.
    public final int layoutType;

    public final ViewGroup rootView;

    public final Object tag;

    public final View contentView;

    public final Object extraView;

    public DualRootBinding(
            ViewGroup rootView, Object tag, View contentView, Object extraView,
            int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.tag = tag;
        this.contentView = contentView;
        this.extraView = extraView;
    }

    @Override
    public View getRoot() {
        // The casts only check the class and do not convert. For example, a LinearLayout root
        // passed with layoutType 1 makes getRoot throw ClassCastException.
        switch (layoutType) {
            case 0:
                return (LinearLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }
}
