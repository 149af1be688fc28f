/*
 * A MaterialTextView subclass that adds nothing; its two-argument constructor lets layouts inflate
 * it from XML.
 */
package code.name.monkey.appthemehelper.common.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

public class ATEAccentTextView extends MaterialTextView {
    public ATEAccentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
