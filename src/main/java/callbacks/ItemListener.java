/*
 * PlainListAdapter calls it only for enabled rows at a valid position.
 */
package callbacks;

// Called with the position and text of the tapped list item
public interface ItemListener {
    void onItemSelected(int index, CharSequence item);
}
