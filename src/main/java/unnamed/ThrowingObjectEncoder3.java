/*
 * Registers an encoder for EncodedRecord when the class loads. encode itself never succeeds: a
 * null object throws NullPointerException and any other object throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingObjectEncoder3 implements ObjectEncoder
{
	public static final ThrowingObjectEncoder3 INSTANCE;

	static
	{
		INSTANCE = new ThrowingObjectEncoder3();

		// Registration runs once, during class initialization, after INSTANCE is assigned.
		EncoderRegistry.register(EncoderBuilder.of(EncodedRecord.class, new EncoderFactory(1)));
	}

	@Override
	public final void encode(Object obj, Object objectEncoderContext)
	{
		if (obj == null)
		{
			ObjectEncoderContext encoderContext = (ObjectEncoderContext)objectEncoderContext;

			throw null;
		}

		throw new ClassCastException();
	}
}
