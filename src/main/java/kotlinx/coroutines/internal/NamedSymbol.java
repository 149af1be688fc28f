/*
 * Marker values whose only content is a name for display.
 */
package kotlinx.coroutines.internal;

// A named marker value, compared by identity
public final class NamedSymbol {
    public final String symbol;

    public NamedSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        // Example: symbol "x" prints as "<x>".
        return "<" + symbol + ">";
    }
}
