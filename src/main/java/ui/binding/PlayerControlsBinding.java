/*
 * Binds a player's playback controls (next, play/pause, previous, repeat and shuffle) to five View
 * fields, with layoutType recording which constructor filled them. bind finds the five buttons
 * under a ConstraintLayout root and builds a type 0 binding. The second constructor builds type 1
 * around a CoordinatorLayout root. getRoot casts by type, so rootView's class must match it.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import code.name.monkey.retromusic.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import androidx.viewbinding.ViewBinding;
import util.ViewLookup;

public final class PlayerControlsBinding implements ViewBinding {
  // Selects the layout variant this binding wraps.
  public final int layoutType;

  public final ViewGroup rootView;

  public final View nextButton;

  public final View playPauseButton;

  public final View previousButton;

  public final View repeatButton;

  public final View shuffleButton;

  /**
   * Stores the buttons in View-typed fields, so callers cast back, for example to
   * FloatingActionButton, to use widget-specific methods. layoutType is fixed at 0.
   */
  public PlayerControlsBinding(ConstraintLayout rootView,
                               AppCompatImageButton nextButton,
                               FloatingActionButton playPauseButton,
                               AppCompatImageButton previousButton,
                               AppCompatImageButton repeatButton,
                               AppCompatImageButton shuffleButton) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
  }

  @Override
  public View getRoot() {
    // layoutType is only ever 0 or 1, since the two constructors set it. Type 0 returns the
    // ConstraintLayout from bind or the first constructor, and type 1 returns the
    // CoordinatorLayout.
    return switch (layoutType) {
      case 0 -> (ConstraintLayout) rootView;
      default -> (CoordinatorLayout) rootView;
    };
  }

  /**
   * Looks up the buttons in the order next, play/pause, previous, repeat, shuffle. Each step
   * assigns id first, so breaking out leaves id naming the first missing view. A layout lacking
   * both repeatButton and shuffleButton therefore fails with repeatButton's resource name.
   */
  public static PlayerControlsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.nextButton;
      AppCompatImageButton nextButton = (AppCompatImageButton) ViewLookup.findChildViewById(id, rootView);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      FloatingActionButton playPauseButton = (FloatingActionButton) ViewLookup.findChildViewById(id, rootView);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      AppCompatImageButton previousButton = (AppCompatImageButton) ViewLookup.findChildViewById(id, rootView);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      AppCompatImageButton repeatButton = (AppCompatImageButton) ViewLookup.findChildViewById(id, rootView);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.shuffleButton;
      AppCompatImageButton shuffleButton = (AppCompatImageButton) ViewLookup.findChildViewById(id, rootView);
      if (shuffleButton == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after all five lookups succeed.
      return new PlayerControlsBinding((ConstraintLayout) rootView, nextButton, playPauseButton,
          previousButton, repeatButton, shuffleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Type 1 puts fragmentContainer in nextButton, coordinator in previousButton, navigationBar in
   * repeatButton, frame in shuffleButton and secondFrame in playPauseButton. Callers check
   * layoutType before casting these fields.
   */
  public PlayerControlsBinding(CoordinatorLayout rootView,
                               FragmentContainerView fragmentContainer,
                               CoordinatorLayout coordinator,
                               NavigationBarView navigationBar,
                               FrameLayout frame,
                               FrameLayout secondFrame) {
    this.layoutType = 1;
    this.rootView = rootView;
    this.nextButton = fragmentContainer;
    this.previousButton = coordinator;
    this.repeatButton = navigationBar;
    this.shuffleButton = frame;
    this.playPauseButton = secondFrame;
  }
}
