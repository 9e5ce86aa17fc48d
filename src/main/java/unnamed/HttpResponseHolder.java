/*
 * Captures the status and headers of an HttpURLConnection once, in the constructor, and can later
 * open the response body. Headers are flattened into two parallel lists, where index i of
 * headerNames pairs with index i of headerValues. openStream returns the normal body, or the error
 * body if the normal one cannot be read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HttpResponseHolder {
  public final HttpURLConnection connection;
  public final int statusCode;
  public final String statusMessage;
  public final ArrayList headerNames;
  public final ArrayList headerValues;

  public HttpResponseHolder(HttpURLConnection connection) throws IOException {
    this.headerNames = new ArrayList();
    this.headerValues = new ArrayList();
    this.connection = connection;
    int responseCode = connection.getResponseCode();
    // getResponseCode returns -1 when the status is unavailable
    this.statusCode = responseCode == -1 ? 0 : responseCode;
    this.statusMessage = connection.getResponseMessage();
    // A header with several values gives one pair per value. The null key, which HttpURLConnection
    // uses for the status line, is skipped, and so are null values.
    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
      String headerName = header.getKey();
      if (headerName != null) {
        for (String value : header.getValue()) {
          if (value != null) {
            this.headerNames.add(headerName);
            this.headerValues.add(value);
          }
        }
      }
    }
  }

  public final ResponseStream openStream() {
    InputStream inputStream;
    HttpURLConnection connection = this.connection;
    try {
      // getInputStream throws for error statuses such as 404, so the error stream is tried next;
      // if that stream is also null, openStream returns null.
      inputStream = connection.getInputStream();
    } catch (IOException e) {
      inputStream = connection.getErrorStream();
    }
    return inputStream == null ? null : new ResponseStream(this, inputStream);
  }
}
