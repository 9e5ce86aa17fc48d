package unnamed;

public final class BearerAuthInterceptor implements RequestInterceptor {
  public final String token;

  public BearerAuthInterceptor(String str) {
    this.token = str;
  }

  @Override
  public final void intercept(RequestBuilder requestBuilder) {
    RequestHeaders headers = requestBuilder.headers;
    StringBuilder sb = new StringBuilder();
    sb.append("Bearer ");
    sb.append(this.token);
    // Only the combined value is passed. Token "abc" gives "Bearer abc", and a null token gives
    // "Bearer null".
    headers.addHeader(sb.toString());
  }
}
