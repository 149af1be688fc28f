/*
 * Reads a folder's XML config into a LocalTestingConfig and falls back to an empty config on any
 * failure. parse nests three readElements calls, one for each element level, and the innermost
 * hands each error element to a SwitchableComponent that is given this parser. readElements loops
 * over parser events until an end tag, so each handler must take up its whole element before
 * control comes back.
 */
package xml;

import android.util.Xml;

import app.splitinstall.SwitchableComponent;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import playcore.PlayCoreLogger;

/**
 * Reads local_testing_config.xml:
 * local-testing-config/split-install-errors/split-install-error(module, errorCode).
 */
public final class LocalTestingConfigParser {
    public static final PlayCoreLogger logger = new PlayCoreLogger("LocalTestingConfigParser");
    public final XmlPullParser parser;
    public final LocalTestingConfig config = new LocalTestingConfig();

    public LocalTestingConfigParser(XmlPullParser parser) {
        this.parser = parser;
    }

    // The folder's config; an empty one when the file is missing or can't be parsed
    public static LocalTestingConfig parse(File dir) {
        File file = new File(dir, "local_testing_config.xml");
        if (!file.exists()) {
            return new LocalTestingConfig();
        }
        // try-with-resources closes the reader on the success path and the error path alike.
        try (FileReader reader = new FileReader(file)) {
            LocalTestingConfigParser configParser = new LocalTestingConfigParser(Xml.newPullParser());
            configParser.parser.setInput(reader);
            // Each handler runs right after its element's START_TAG has been read, so the nested
            // readElements starts inside that element and returns at its END_TAG.
            configParser.readElements("local-testing-config", () -> configParser.readElements(
                    "split-install-errors", () -> configParser.readElements(
                            "split-install-error", new SwitchableComponent(8, configParser))));
            return configParser.config;
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            logger.log("%s can not be parsed, using default. Error: %s", file, e.getMessage());
            // A new config is returned instead of the partly filled one, so entries read before
            // the error are dropped.
            return new LocalTestingConfig();
        }
    }

    // Hands each child element, which must be named name, to the handler, up to the end tag
    public final void readElements(String name, ElementHandler handler) throws IOException, XmlPullParserException {
        while (true) {
            // Called right after the parent's START_TAG, the first next() reads the parent's first
            // child or its END_TAG.
            int event = parser.next();
            // Any END_TAG returns, so a handler must leave the parser at or past its own element's
            // end tag; otherwise that end tag would end the parent's loop early. END_DOCUMENT
            // stops a file that is cut off.
            if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return;
            }
            // Text, whitespace and other events are skipped; only start tags are checked.
            if (event == XmlPullParser.START_TAG) {
                // A child with another name stops the whole parse: for example, a foo element
                // inside split-install-errors throws here, and parse returns the empty config.
                if (!parser.getName().equals(name)) {
                    throw new XmlPullParserException(String.format("Expected '%s' tag but found '%s'.", name,
                            parser.getName()), parser, null);
                }
                handler.handle();
            }
        }
    }
}
