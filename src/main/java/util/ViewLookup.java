/*
 * Walks the root's direct children in index order, runs findViewById on each and returns the first
 * match. It gives null for a root that is not a ViewGroup or when nothing matches.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewLookup {
    // Searches the root's children (and their descendants) for id, not the root itself
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootView = (ViewGroup) root;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            // findViewById checks the child itself before its descendants, so a direct child
            // carrying the id is found too.
            View view = rootView.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
