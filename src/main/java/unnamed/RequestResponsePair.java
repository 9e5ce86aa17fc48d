/*
 * Holds a CacheKey2 request and a Response in final fields; neither is checked for null.
 */
package unnamed;

public final class RequestResponsePair {
  public final CacheKey2 request;
  public final Response response;

  public RequestResponsePair(CacheKey2 request, Response response) {
    this.request = request;
    this.response = response;
  }
}
