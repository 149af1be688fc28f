/*
 * Lets the parser pass nested reading steps as lambdas that may throw parser and I/O errors.
 */
package xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

// Reads the element that the parser is at, up to its end tag
public interface ElementHandler {
    void handle() throws IOException, XmlPullParserException;
}
