/*
 * Keeps a ConstraintLayout root and the BaselineGridTextView that shows lyrics text, and returns
 * the root from getRoot.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import code.name.monkey.retromusic.views.BaselineGridTextView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class TextLayoutBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final BaselineGridTextView lyricsText;

  public TextLayoutBinding(ConstraintLayout root,
                           AppCompatImageView headerTitle,
                           BaselineGridTextView lyricsText,
                           MaterialTextView previousTrackTitle) {
    this.root = root;
    this.lyricsText = lyricsText;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
