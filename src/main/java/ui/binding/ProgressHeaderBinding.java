/*
 * Holds a header with artwork, previous, play and next controls, a card, a title and a progress
 * view, in two layouts told apart by layoutType. The type 0 constructor takes a ConstraintLayout
 * as artwork, and getRoot returns artwork for that type. For type 1, getRoot returns the root
 * field. Most fields are typed View because the two constructors pass different widget classes
 * into them.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import code.name.monkey.retromusic.views.StatusBarView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ProgressHeaderBinding implements ViewBinding {
  // Selects the layout variant this binding wraps.
  public final int layoutType;

  public final LinearLayout root;

  public final View artwork;

  public final View previous;

  public final View play;

  public final View card;

  public final View next;

  public final MaterialTextView title;

  public final View progress;

  /**
   * Type 0 puts a fragment container in previous, a toolbar in play, a status bar view in
   * progress, and text views in card and next. Callers must check layoutType before casting these
   * fields.
   */
  public ProgressHeaderBinding(ConstraintLayout artwork,
                               FragmentContainerView previous,
                               MaterialToolbar play,
                               MaterialTextView title,
                               StatusBarView progress,
                               MaterialTextView card,
                               MaterialTextView next,
                               LinearLayout root) {
    this.layoutType = 0;
    this.artwork = artwork;
    this.previous = previous;
    this.play = play;
    this.title = title;
    this.progress = progress;
    this.card = card;
    this.next = next;
    this.root = root;
  }

  /**
   * Type 1 stores image views in artwork, previous, play and next, a MaterialCardView in card and
   * a CircularProgressIndicator in progress. Here root is the binding's root.
   */
  public ProgressHeaderBinding(LinearLayout root,
                               AppCompatImageView artwork,
                               AppCompatImageView previous,
                               AppCompatImageView play,
                               MaterialCardView card,
                               AppCompatImageView next,
                               MaterialTextView title,
                               CircularProgressIndicator progress) {
    this.layoutType = 1;
    this.root = root;
    this.artwork = artwork;
    this.previous = previous;
    this.play = play;
    this.card = card;
    this.next = next;
    this.title = title;
    this.progress = progress;
  }

  @Override
  public View getRoot() {
    // For type 0 the root is the artwork view rather than the root field. The cast cannot fail
    // there, because that constructor only accepts a ConstraintLayout for artwork.
    return switch (layoutType) {
      case 0 -> (ConstraintLayout) artwork;
      default -> root;
    };
  }
}
