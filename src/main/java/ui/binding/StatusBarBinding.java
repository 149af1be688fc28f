/*
 * Holds two StatusBarView instances and returns statusBar from getRoot. The secondary one is
 * reachable only through its own field.
 */
package ui.binding;

import android.view.View;

import code.name.monkey.retromusic.views.StatusBarView;

import androidx.viewbinding.ViewBinding;

public final class StatusBarBinding implements ViewBinding {
  public final StatusBarView statusBar;

  public final StatusBarView secondaryStatusBar;

  public StatusBarBinding(StatusBarView statusBar, StatusBarView secondaryStatusBar) {
    this.statusBar = statusBar;
    this.secondaryStatusBar = secondaryStatusBar;
  }

  @Override
  public View getRoot() {
    return statusBar;
  }
}
