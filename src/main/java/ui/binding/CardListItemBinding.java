/*
 * Holds the views of a list item that comes in two layout variants, told apart by layoutType. The
 * first constructor fixes type 0 with a MaterialCardView root. The second lets the caller pick the
 * type. getRoot casts to ConstraintLayout for type 1 and defers to getCardView for every other
 * value, so the root's class must match the type.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import code.name.monkey.appthemehelper.common.views.ATEAccentTextView;
import code.name.monkey.retromusic.views.ListItemView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardListItemBinding implements ViewBinding {

    // Selects the layout variant this binding wraps.
    public final int layoutType;

    public final ViewGroup rootView;

    public final View cover;

    public final View menu;

    public final View favorite;

    public final TextView title;

    /**
     * Fixes layoutType at 0, so getRoot returns the card. The argument order here is title then
     * favorite, which is the reverse of the second constructor.
     */
    public CardListItemBinding(MaterialCardView rootView, ListItemView cover, ListItemView menu, ATEAccentTextView title, ListItemView favorite) {
        this.layoutType = 0;
        this.rootView = rootView;
        this.cover = cover;
        this.menu = menu;
        this.title = title;
        this.favorite = favorite;
    }

    /**
     * Takes favorite before title, and the caller picks layoutType. With type 1 the root must be a
     * ConstraintLayout, and with any other value a MaterialCardView, or getRoot throws
     * ClassCastException.
     */
    public CardListItemBinding(
            ViewGroup rootView, View cover, View menu, TextView favorite, TextView title, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.cover = cover;
        this.menu = menu;
        this.favorite = favorite;
        this.title = title;
    }

    /**
     * Returns null for type 1, whose root is not a card. Every other type casts rootView, which
     * throws ClassCastException if the root is not a MaterialCardView.
     */
    public MaterialCardView getCardView() {
        switch (layoutType) {
            case 1:
                return null;
            default:
                return (MaterialCardView) rootView;
        }
    }

    @Override
    public View getRoot() {
        return switch (layoutType) {
            case 1 -> (ConstraintLayout) rootView;
            default -> getCardView();
        };
    }
}
