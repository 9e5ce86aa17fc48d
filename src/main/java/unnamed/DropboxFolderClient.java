/*
 * Sends two Dropbox file RPCs through a DropboxClient, create_folder_v2 and get_metadata, each
 * with its own serializer and deserializers. Each call turns the route error carried by a
 * RevokeResponseError into a more specific exception.
 */
package unnamed;

public final class DropboxFolderClient {
    public final DropboxClient client;

    public DropboxFolderClient(final DropboxClient client) {
        this.client = client;
    }

    public final void createFolder(final String path) {
        try {
            CreateFolderArg arg = new CreateFolderArg(path, false);

            try {
                this.client.rpcRequest("2/files/create_folder_v2", arg,
                        Serializer1.INSTANCE, Deserializer3.INSTANCE, Deserializer2.INSTANCE);
            } catch (RevokeResponseError wrapped) {
                // A non-null error value becomes a CreateFolderException whose message combines
                // the user message, the error and the route; a null one goes to
                // NullChecks.throwNullValue instead.
                RevokeResponseDeserializer error = (RevokeResponseDeserializer) wrapped.errorValue;
                String message = ErrorMessageBuilder.build(wrapped.userMessage, error, "2/files/create_folder_v2");
                CreateFolderException exception = new CreateFolderException(message);
                if (error != null) {
                    throw exception;
                }
                NullChecks.throwNullValue("errorValue");
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    public final void getMetadata(final String path) throws DropboxRequestException {
        GetMetadataArg arg = new GetMetadataArg(path, false, false, false, null);

        try {
            this.client.rpcRequest("2/files/get_metadata", arg,
                    GetMetadataArgSerializer.INSTANCE, MetadataDeserializer.INSTANCE, GetMetadataErrorDeserializer.INSTANCE);
        } catch (RevokeResponseError wrapped) {
            // The error value is cast and wrapped, together with the user message, in the declared
            // DropboxRequestException.
            AuthenticationException error = (AuthenticationException) wrapped.errorValue;
            throw new DropboxRequestException(wrapped.userMessage, error);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
