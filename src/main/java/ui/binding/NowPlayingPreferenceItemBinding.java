/*
 * Inflates the now-playing preference item, adds it to the given parent and binds its image and
 * two text views. It fails with a NullPointerException naming the first required view it cannot
 * find. The constructor only stores the views; inflate is the path that checks them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import code.name.monkey.retromusic.R;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import util.ViewLookup;

public final class NowPlayingPreferenceItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final AppCompatImageView image;

  public final MaterialTextView proText;

  public final MaterialTextView title;

  public NowPlayingPreferenceItemBinding(ConstraintLayout root,
      AppCompatImageView image, MaterialTextView proText, MaterialTextView title) {
    this.root = root;
    this.image = image;
    this.proText = proText;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static NowPlayingPreferenceItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflating with attachToRoot false returns the item itself rather than the parent, so the
    // next line adds it by hand. parent must be non-null for that call.
    View root = inflater.inflate(R.layout.preference_now_playing_screen_item, parent, false);
    parent.addView(root);
    int id;
    // Each step assigns id before it tests the lookup, so a break leaves id naming the missing
    // view. Checks run in the order image, pro_text, title; if pro_text is absent, the block stops
    // there and the message names pro_text.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewLookup.findChildViewById(id, root);
      if (image == null) {
        break missingId;
      }

      id = R.id.pro_text;
      MaterialTextView proText = (MaterialTextView) ViewLookup.findChildViewById(id, root);
      if (proText == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) ViewLookup.findChildViewById(id, root);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three views are found. The cast requires the inflated layout's root
      // to be a ConstraintLayout.
      return new NowPlayingPreferenceItemBinding((ConstraintLayout) root, image, proText, title);
    }
    // The item was already added to parent, so it stays attached when this exception is thrown.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
