/*
 * Wraps an XmlPullParser and a new Config whose entries map starts empty. expectTag walks the
 * children of the current element and requires each child to carry the given tag name.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TestConfigParser {

    public static final Logger2 LOGGER = new Logger2("LocalTestingConfigParser");

    public final XmlPullParser parser;

    public final Config config;

    public TestConfigParser(XmlPullParser xmlPullParser) {
        this.parser = xmlPullParser;
        ConfigDefaults defaults = ConfigDefaults.INSTANCE;
        Config newConfig = new Config();
        newConfig.entries = new HashMap<>();
        this.config = newConfig;
    }

    public final void expectTag(String tag, XmlReadable factory) throws IOException, XmlPullParserException {
        while (true) {
            XmlPullParser xmlPullParser = this.parser;
            // The loop stops at the first END_TAG or END_DOCUMENT. readFromXml must therefore
            // consume each child through its own end tag, or that end tag ends the loop early.
            int nextToken = xmlPullParser.next();
            if (nextToken == XmlPullParser.END_TAG) {
                return;
            }
            if (nextToken == XmlPullParser.END_DOCUMENT) {
                return;
            }
            // Event type 2 is XmlPullParser.START_TAG. Text and other tokens between children fall
            // through and are skipped.
            if (xmlPullParser.getEventType() == 2) {
                if (xmlPullParser.getName().equals(tag)) {
                    factory.readFromXml();
                } else {
                    // A child with any other name aborts parsing with an exception that names both
                    // the expected tag and the tag found.
                    throw new XmlPullParserException(
                            SoapTemplate.concat(
                                    "Expected '", tag,
                                    "' tag but found '", xmlPullParser.getName(), "'."
                            ),
                            xmlPullParser,
                            null
                    );
                }
            }
        }
    }
}
