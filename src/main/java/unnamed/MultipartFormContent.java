/*
 * Serializes a list of parts as a multipart body. Each part is framed by a boundary line, then its
 * own headers, then its content, and the body ends with a closing boundary. The charset and the
 * boundary both come from this content's headers. Text goes through a writer that is flushed
 * before each part's raw bytes are written straight to the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

public final class MultipartFormContent extends AbstractHttpContent {
   public ArrayList parts;

   public MultipartFormContent(HttpHeaders headers) {
      super(headers);
   }

   /**
    * Repeatable only if every part's content is repeatable, and an empty list counts as
    * repeatable.
    */
   @Override
   public final boolean isRepeatable() {
      Iterator iterator = this.parts.iterator();

      do {
         if (!iterator.hasNext()) {
            return true;
         }
      } while(((MultipartPart)iterator.next()).content.isRepeatable());

      return false;
   }

   @Override
   public final void writeTo(OutputStream stream) throws IOException {
      Charset charset;
      label45: {
         HttpHeaders headers = this.headers;
         if (headers != null) {
            TreeMap headerMap = headers.headerMap;
            Locale locale = Locale.US;
            Charset declared = null;
            String name = (String)headerMap.get("charset".toLowerCase(locale));
            // The charset parameter is used when present, and ISO-8859-1 is the default when it is
            // absent; an unknown name makes Charset.forName throw.
            if ((name == null ? null : Charset.forName(name)) != null) {
               String charsetName = (String)((TreeMap)headers.headerMap).get("charset".toLowerCase(locale));
               if (charsetName != null) {
                  declared = Charset.forName(charsetName);
               }

               charset = declared;
               if (declared != null) {
                  break label45;
               }
            }
         }

         charset = StandardCharsets.ISO_8859_1;
      }

      OutputStreamWriter writer = new OutputStreamWriter(stream, charset);
      HttpHeaders headers = this.headers;
      // The boundary parameter has to be present in the headers, because it is written verbatim
      // before every part and again at the end.
      String boundary = (String)((TreeMap)headers.headerMap).get("boundary".toLowerCase(Locale.US));
      Iterator iterator = this.parts.iterator();

      while(iterator.hasNext()) {
         MultipartPart part = (MultipartPart)iterator.next();
         // Each part starts from fresh headers whose defaults are cleared to null, and only the
         // transfer encoding, type and length set below are filled in.
         HttpHeaderWriter partHeaders = new HttpHeaderWriter();
         partHeaders.reset();
         part.getClass();
         partHeaders.clearContentEncoding();
         partHeaders.setUserAgent(null);
         partHeaders.setContentType(null);
         partHeaders.setContentLength(null);
         partHeaders.set(null, "Content-Transfer-Encoding");
         DataSource content = part.content;
         ContentWriter body;
         if (content != null) {
            partHeaders.set(Arrays.asList(new String[]{"binary"}), "Content-Transfer-Encoding");
            partHeaders.setContentType(content.getType());
            long length = content.getLength();
            // A length of -1 leaves Content-Length unset for that part.
            if (length != -1L) {
               partHeaders.setContentLength(length);
            }

            body = content;
         } else {
            body = null;
         }

         writer.write("--");
         writer.write(boundary);
         writer.write("\r\n");
         HttpHeaderWriter.serialize(partHeaders, null, null, null, null, writer);
         if (body != null) {
            writer.write("\r\n");
            // The flush is needed because the body writes to the underlying stream directly;
            // without it, buffered header text could end up after the body bytes.
            writer.flush();
            body.writeTo(stream);
         }

         writer.write("\r\n");
      }

      // The closing delimiter adds two dashes after the boundary, so a boundary abc ends the body
      // with --abc--, and the final flush pushes it out.
      writer.write("--");
      writer.write(boundary);
      writer.write("--");
      writer.write("\r\n");
      writer.flush();
   }
}
