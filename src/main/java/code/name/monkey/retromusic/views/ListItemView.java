/*
 * An AppCompatImageView subclass that adds nothing; layouts can inflate it through its XML
 * constructor.
 */
package code.name.monkey.retromusic.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ListItemView extends AppCompatImageView {
    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
