/*
 * Checks whether a string is an https URL that points at a named public host.
 */
package unnamed;

import java.net.URI;
import java.util.Locale;

public abstract class PublicHttpsUrls {

   public static boolean isPublicHttpsUrl(String value) {
      boolean isPublic = false;
      try {
         URI u = new URI(value);
         if ("https".equalsIgnoreCase(u.getScheme()) && u.getUserInfo() == null && (u.getPort() == -1 || u.getPort() == 443)) {
            String host = u.getHost();
            if (host != null) {
               String normalized = host.toLowerCase(Locale.US);
               // Rejects localhost, the listed local-only suffixes, all-digit-and-dot IPv4 hosts
               // and any host containing a colon. The host must also contain a dot after its first
               // character.
               if (!normalized.equals("localhost") && !normalized.endsWith(".localhost") && !normalized.endsWith(".local") && !normalized.endsWith(".internal") && !normalized.endsWith(".lan") && !normalized.endsWith(".home") && !normalized.endsWith(".test") && !normalized.endsWith(".invalid") && !normalized.matches("[0-9.]+") && !normalized.contains(":")) {
                  isPublic = normalized.indexOf(46) > 0;
               }
            }
         }
      } catch (Exception ignored) {
      }

      // Parse errors and every rejected case leave this false.
      return isPublic;
   }
}
