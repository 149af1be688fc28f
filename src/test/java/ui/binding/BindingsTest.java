/*
 * Inflates real layouts and builds bindings by hand to check that each binding points at its
 * layout's views and returns the right root. bind looks each child up by id and fails with a
 * NullPointerException naming the missing id. Bindings whose layout has variants take a trailing
 * number that picks the root type getRoot returns, and a root of the wrong type fails with
 * ClassCastException.
 */
package ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import code.name.monkey.retromusic.R;
import code.name.monkey.retromusic.views.StatusBarView;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * MaterialCardView checks for a MaterialComponents theme when it is built, so the application
     * is wrapped in one.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    @Test
    public void nowPlayingItemIsInflatedIntoItsParent() {
        FrameLayout parent = new FrameLayout(context);
        // Passing the parent attaches the inflated root to it as its first child.
        NowPlayingPreferenceItemBinding binding =
                NowPlayingPreferenceItemBinding.inflate(LayoutInflater.from(context), parent);
        assertSame(binding.getRoot(), parent.getChildAt(0));
        assertSame(binding.title, binding.getRoot().findViewById(R.id.title));
        assertSame(binding.proText, binding.getRoot().findViewById(R.id.pro_text));
        assertSame(binding.image, binding.getRoot().findViewById(R.id.image));
    }

    @Test
    public void playerControlsBindTheirButtons() {
        View root = LayoutInflater.from(context).inflate(R.layout.player_controls, null);
        PlayerControlsBinding binding = PlayerControlsBinding.bind(root);
        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.playPauseButton), binding.playPauseButton);
        assertSame(root.findViewById(R.id.shuffleButton), binding.shuffleButton);

        ((ConstraintLayout) root).removeView(root.findViewById(R.id.repeatButton));
        NullPointerException error = assertThrows(NullPointerException.class, () -> PlayerControlsBinding.bind(root));
        assertTrue(error.getMessage().endsWith("id/repeatButton"));
    }

    @Test
    public void rootFollowsTheLayoutVariant() {
        LinearLayout linear = new LinearLayout(context);
        ConstraintLayout constraint = new ConstraintLayout(context);
        MaterialCardView card = new MaterialCardView(context);

        // The trailing number chooses the root type: 0 reads the root as a LinearLayout and 1 as a
        // ConstraintLayout. A mismatch throws only when getRoot is called, not at construction.
        assertSame(linear, new DualRootBinding(linear, null, null, null, 0).getRoot());
        assertSame(constraint, new DualRootBinding(constraint, null, null, null, 1).getRoot());
        DualRootBinding wrong = new DualRootBinding(constraint, null, null, null, 0);
        assertThrows(ClassCastException.class, wrong::getRoot);

        // Without a trailing number the card list binding roots on the card. With variant 1 it
        // roots on a ConstraintLayout and getCardView returns null.
        assertSame(card, new CardListItemBinding(card, null, null, null, null).getRoot());
        assertSame(constraint, new CardListItemBinding(constraint, null, null, null, null, 1).getRoot());
        assertNull(new CardListItemBinding(constraint, null, null, null, null, 1).getCardView());
        assertSame(card, new ExpandedPlayerBinding(card, null, null, null, null, null, null, null, null, 0).getRoot());
        assertThrows(ClassCastException.class,
                () -> new ExpandedPlayerBinding(linear, null, null, null, null, null, null, null, null, 1).getRoot());
        // Variant 0 roots on the LinearLayout; built with variant 1 around a CoordinatorLayout,
        // getLinearLayout returns null.
        assertSame(linear, new LinearCoordinatorBinding(linear, null, null, 0).getRoot());
        assertNull(new LinearCoordinatorBinding(new CoordinatorLayout(context), null, null, 1).getLinearLayout());

        // This binding takes no variant number, and getRoot returns whichever view was passed
        // first, ConstraintLayout or LinearLayout alike.
        ProgressHeaderBinding header = new ProgressHeaderBinding(constraint, null, null, null,
                new StatusBarView(context, null), null, null, linear);
        assertSame(constraint, header.getRoot());
        assertEquals(linear, new ProgressHeaderBinding(linear, null, null, null, null, null, null, null).getRoot());
    }
}
