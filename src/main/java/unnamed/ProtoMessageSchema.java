/*
 * Implements ProtoSchema for a lite message type using only its unknown-field data. Merging,
 * equality and size go through unknownFields, and newInstance derives new messages from the stored
 * default instance. makeImmutable, isInitialized and writeTo end by throwing
 * ProtoFailures.unsupported.
 */
package unnamed;

public final class ProtoMessageSchema implements ProtoSchema
{
	public final UnknownFieldsHandler owner;

	public final ProtoLite defaultInstance;

	public ProtoMessageSchema(UnknownFieldsHandler schema, ProtoLite defaultInstance)
	{
		ExtensionLookup registry = ExtensionLookups.DEFAULT;

		this.owner = schema;
		this.defaultInstance = defaultInstance;
	}

	@Override
	public final void makeImmutable(Object obj)
	{
		this.owner.getClass();

		UnknownFieldData unknownFields = ((LiteMessage)obj).unknownFields;

		// The unknown fields are frozen before the throw, so that change remains even though the
		// call fails.
		if (unknownFields.mutable)
		{
			unknownFields.mutable = false;
		}

		ExtensionLookup registry = ExtensionLookups.DEFAULT;

		throw ProtoFailures.unsupported(obj);
	}

	@Override
	public final boolean isInitialized(Object obj)
	{
		throw ProtoFailures.unsupported(obj);
	}

	@Override
	public final void mergeFrom(Object message, Object other)
	{
		SchemaHelpers.mergeUnknownFields(message, other);
	}

	@Override
	public final boolean messagesEqual(LiteMessage message, LiteMessage other)
	{
		// Only unknown fields are compared; messages whose unknown fields are equal count as
		// equal.
		if (!message.unknownFields.equals(other.unknownFields))
		{
			return false;
		}

		return true;
	}

	@Override
	public final void writeTo(Object obj, ProtoWriter writer)
	{
		throw ProtoFailures.unsupported(obj);
	}

	@Override
	public final int serializedSize(LiteMessage message)
	{
		UnknownFieldData unknownFields = message.unknownFields;

		int size = unknownFields.cachedSize;
		// -1 marks an uncached size, which is replaced by 0 and cached; any other cached value is
		// returned unchanged.
		if (size != -1)
		{

		}
		else
		{
			size = 0;

			unknownFields.cachedSize = 0;
		}

		return size;
	}

	@Override
	public final int computeHash(LiteMessage message)
	{
		UnknownFieldData unknownFields = message.unknownFields;
		unknownFields.getClass();

		// The hash ignores all contents, so every message hashes alike, which keeps equal messages
		// hashing equally.
		return 506991;
	}

	@Override
	public final LiteMessage newInstance()
	{
		ProtoLite defaultInstance = this.defaultInstance;

		if (defaultInstance instanceof LiteMessage)
		{
			// For a LiteMessage default instance, the result of dynamicMethod(4) is returned.
			return (LiteMessage)((LiteMessage)defaultInstance).dynamicMethod(4);
		}

		BaseStreamWrapper builder = (BaseStreamWrapper)((LiteMessage)defaultInstance).dynamicMethod(5);
		boolean mutable = builder.instance.isMutable();
		LiteMessage message = builder.instance;

		// An instance that is already immutable is returned as is; otherwise it is made immutable
		// through its registered schema and marked before it is returned.
		if (!mutable)
		{
			return message;
		}

		message.getClass();
		SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
		message.markImmutable();

		return builder.instance;
	}
}
