/*
 * Single-method contract for reading XML, failing with I/O or parser exceptions.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface XmlReadable {
    void readFromXml() throws IOException, XmlPullParserException;
}
