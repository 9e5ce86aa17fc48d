/*
 * Adds an Authorization header of the form "Bearer <token>" to each request it initializes, using
 * the token given at construction.
 */
package unnamed;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

public final class BearerAuthInterceptor implements HttpRequestInitializer {
  public final String token;

  public BearerAuthInterceptor(String str) {
    this.token = str;
  }

  @Override
  public final void initialize(HttpRequest requestBuilder) {
    HttpHeaders headers = requestBuilder.getHeaders();
    StringBuilder sb = new StringBuilder();
    sb.append("Bearer ");
    sb.append(this.token);
    // A null token is appended as the text "null" by StringBuilder.
    headers.setAuthorization(sb.toString());
  }
}
