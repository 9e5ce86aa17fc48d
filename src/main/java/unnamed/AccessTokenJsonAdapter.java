/*
 * Writes DropboxCredentials as one JSON-style object through the structured writer. The access
 * token is always written. Expiry, refresh token, app key and app secret are each written only
 * when not null, so an absent optional field produces no key at all rather than a null value.
 */
package unnamed;

public final class AccessTokenJsonAdapter extends RecordSerializer {
    public final void serialize(Object obj, StructuredWriter stringWriter) {
        DropboxCredentials dropboxCredentials = (DropboxCredentials) obj;
        stringWriter.writeStartObject();
        stringWriter.writeStringField("access_token", dropboxCredentials.accessToken);
        
        Long l = dropboxCredentials.expiresAt;
        if (l != null) {
            // Unboxed here so that expires_at is written as a plain number, using a separate
            // field-name call followed by a long write.
            long longValue = l;
            stringWriter.writeFieldName("expires_at");
            stringWriter.writeLong(longValue);
        }
        
        String str = dropboxCredentials.refreshToken;
        if (str != null) {
            stringWriter.writeStringField("refresh_token", str);
        }
        
        String str2 = dropboxCredentials.appKey;
        if (str2 != null) {
            stringWriter.writeStringField("app_key", str2);
        }
        
        String str3 = dropboxCredentials.appSecret;
        if (str3 != null) {
            stringWriter.writeStringField("app_secret", str3);
        }
        
        stringWriter.writeEndObject();
    }
}
