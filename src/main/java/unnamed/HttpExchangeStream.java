/*
 * Contract for one HTTP exchange, covering the request side (body sink, write, flush, finish), the
 * response side (headers, length, body, trailers), cancellation, a completion check and the
 * underlying connection.
 */
package unnamed;

import java.io.IOException;

public interface HttpExchangeStream {
  RequestBodySink createRequestBody(HttpRequest request, long contentLength);

  void writeRequest(HttpRequest request) throws IOException;

  void flushRequest();

  void finishRequest();

  ResponseBuilder readResponseHeaders(boolean expectContinue);

  long contentLength(HttpResponse response);

  ResponseBodySource openResponseBody(HttpResponse response);

  CancellableTask trailers();

  void cancel();

  boolean isComplete();

  HttpConnection connection();
}
