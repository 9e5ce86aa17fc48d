/*
 * Parses a URL into scheme, host, port, decoded path segments, fragment and user info, and holds
 * query parameters as entries through the GenericData parent. toUrlString rebuilds an encoded URL
 * string, escaping each part with its own escaper and appending the entries as a query. toString,
 * hashCode and equals all go through that string. Two builders are equal when the parent's equals
 * agrees and their rebuilt URLs match.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class UrlBuilder extends GenericData {

    /**
     * Lowercased with Locale.US, so "HTTPS" is stored as "https" whatever the device locale.
     */
    public final String scheme;
    public final String host;

    /**
     * URL.getPort() gives -1 when no port is written, and toUrlString then omits the ":port" part.
     */
    public int port = -1;
    /**
     * An absolute path keeps an empty first segment, so "/a/b" is stored as ["", "a", "b"], and a
     * trailing slash adds an empty last one.
     */
    public ArrayList pathSegments;
    public final String fragment;
    public final String userInfo;

    public static final EncodeSet FRAGMENT_ENCODE_SET =
            new EncodeSet("=&-_.!~*'()@:$,;/?:", false);

    public UrlBuilder(String url) throws MalformedURLException {
        this(parseUrl(url));
    }

    /**
     * If report returns, throw null raises a NullPointerException, so a malformed string never
     * surfaces as a MalformedURLException.
     */
    private static URL parseUrl(String url) throws MalformedURLException {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            ErrorReporter5.report(e);
            throw null;
        }
    }

    public UrlBuilder(URL url) {
        super();
        String protocol = url.getProtocol();
        String host = url.getHost();
        int port = url.getPort();
        String path = url.getPath();
        String fragment = url.getRef();
        String query = url.getQuery();
        String userInfo = url.getUserInfo();

        this.scheme = protocol.toLowerCase(Locale.US);
        this.host = host;
        this.port = port;

        ArrayList pathSegments;
        if (path == null || path.length() == 0) {
            pathSegments = null;
        } else {
            pathSegments = new ArrayList();
            int startIndex = 0;
            boolean again = true;
            while (again) {
                // 47 is the code of '/'. When no more slashes remain, the rest of the path becomes
                // the last segment and the loop ends.
                int i = path.indexOf(47, startIndex);
                again = i != -1;
                String segment = again ? path.substring(startIndex, i) : path.substring(startIndex);
                EncodeSet uriEscaper = UrlEncoders.URI_ESCAPER;

                String decodedSegment;
                try {
                    // URLDecoder turns '+' into a space, so literal pluses are first rewritten as
                    // %2B; "a+b" stays "a+b" rather than "a b".
                    decodedSegment = URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8.name());
                } catch (UnsupportedEncodingException e) {
                    // If this is reached, the segments collected so far are dropped and the path
                    // counts as absent.
                    IoErrorHandler.handle(e);
                    pathSegments = null;
                    break;
                }
                pathSegments.add(decodedSegment);
                startIndex = i + 1;
            }
        }
        this.pathSegments = pathSegments;
        this.fragment = fragment != null ? UrlEncoders.decode(fragment) : fragment;
        if (query != null) {
            String contentType = FormParser.FORM_CONTENT_TYPE;
            try {
                // Query pairs are parsed straight into this object's own entries, which
                // toUrlString later writes back as the query.
                FormParser.parseForm(new StringReader(query), this, true);
            } catch (IOException ioe) {
                // If log returns, throw null raises a NullPointerException in place of the
                // IOException.
                ErrorLogger3.log(ioe);
                throw null;
            }
        }
        this.userInfo = userInfo != null ? UrlEncoders.decode(userInfo) : null;
    }

    /**
     * Entries with null values are skipped, and collection values repeat their key. For example,
     * {a=[1, 2], b=null, c="x"} yields "?a=1&a=2&c=x". The first flag is threaded through every
     * call, so only the first written pair gets '?'.
     */
    public static void appendQueryParameters(Set set, StringBuilder sb) {
        boolean first = true;
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            Object value = entry.getValue();
            if (value != null) {
                String s = (String) entry.getKey();
                String encodedKey = UrlEncoders.QUERY_ESCAPER.escape(s);
                if (value instanceof Collection) {
                    for (Object innerValue : (Collection) value) {
                        first = appendQueryValue(first, sb, encodedKey, innerValue);
                    }
                } else {
                    first = appendQueryValue(first, sb, encodedKey, value);
                }
            }
        }
    }

    /**
     * Returns the updated flag for the next call. A value that escapes to an empty string writes
     * the key alone, as "?flag", with no '='.
     */
    public static boolean appendQueryValue(boolean first, StringBuilder result, String key, Object value) {
        if (first) {
            first = false;
            result.append('?');
        } else {
            result.append('&');
        }
        result.append(key);
        String rawValue = value.toString();
        String encodedValue = UrlEncoders.QUERY_ESCAPER.escape(rawValue);
        if (encodedValue.length() != 0) {
            result.append('=');
            result.append(encodedValue);
        }
        return first;
    }

    /**
     * Gives the copy its own path list, so adding or removing segments on one builder does not
     * change the other.
     */
    @Override
    public UrlBuilder copy() {
        UrlBuilder urlBuilder = (UrlBuilder) super.copy();
        if (this.pathSegments != null) {
            urlBuilder.pathSegments = new ArrayList(this.pathSegments);
        }
        return urlBuilder;
    }

    /**
     * Requires a non-null segment list. Tracing ["", "a", "b"] writes nothing for the empty first
     * segment, then "/a" and "/b", which rebuilds "/a/b".
     */
    public void appendPathSegments(StringBuilder pathSegments) {
        int size = this.pathSegments.size();
        for (int i = 0; i < size; i++) {
            String str = (String) this.pathSegments.get(i);
            if (i != 0) {
                pathSegments.append('/');
            }
            if (str.length() != 0) {
                pathSegments.append(UrlEncoders.PATH_ESCAPER.escape(str));
            }
        }
    }

    public String toUrlString() {
        StringBuilder authority = new StringBuilder(Objects.requireNonNull(this.scheme));
        authority.append("://");
        String userInfo = this.userInfo;
        if (userInfo != null) {
            authority.append(UrlEncoders.USER_INFO_ESCAPER.escape(userInfo));
            authority.append('@');
        }
        authority.append(Objects.requireNonNull(this.host));
        int port = this.port;
        if (port != -1) {
            authority.append(':');
            authority.append(port);
        }
        String requestUrl = authority.toString();
        StringBuilder fileUrl = new StringBuilder();
        if (this.pathSegments != null) {
            appendPathSegments(fileUrl);
        }
        // The current entries are walked through QueryParamIterable, so the query reflects any
        // entries changed after parsing.
        QueryParamIterable paramIterator = new QueryParamIterable(this);
        appendQueryParameters(paramIterator, fileUrl);
        String fragment = this.fragment;
        if (fragment != null) {
            fileUrl.append('#');
            fileUrl.append(FRAGMENT_ENCODE_SET.escape(fragment));
        }
        return requestUrl.concat(fileUrl.toString());
    }

    @Override
    public String toString() {
        return toUrlString();
    }

    @Override
    public int hashCode() {
        // Rebuilds the full string on every call, which keeps it consistent with equals but costs
        // a complete serialisation each time.
        return toUrlString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return super.equals(obj) && (obj instanceof UrlBuilder) && toUrlString().equals(((UrlBuilder) obj).toUrlString());
    }

    @Override
    public Object clone() {
        // Delegates to copy, so a clone also gets its own path list.
        return copy();
    }
}
