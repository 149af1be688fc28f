/*
 * Writes data to a file and reports success as a boolean.
 */
package encoding;

import java.io.File;

// Writes data into a file; false when it fails
public interface Encoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
