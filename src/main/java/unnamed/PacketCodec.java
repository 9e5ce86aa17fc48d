/*
 * Converts packets between NamedValue objects and a wire form whose first character or byte is the
 * type number from packetTypes. Both decoders map that number back through packetTypeNames, the
 * reversed table. encodePacket writes the type followed by the payload to a PacketWriter,
 * optionally turning text into one char per UTF-8 byte. parserOptions is shared by decoding and
 * encoding and is disabled at load.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class PacketCodec {

	public static final int maxIntDigits = String.valueOf(Integer.MAX_VALUE).length();

	public static final StringIntMap packetTypes = new StringIntMap();
	public static final HashMap packetTypeNames;
	public static final NamedValue errorPacket;

	static {
		packetTypes.put("open", 0);
		packetTypes.put("close", 1);
		packetTypes.put("ping", 2);
		packetTypes.put("pong", 3);
		packetTypes.put("message", 4);
		packetTypes.put("upgrade", 5);
		packetTypes.put("noop", 6);
		packetTypeNames = new HashMap<>();
		// Reverses name to number; the numbers run 0 to 6 with no gaps, which the size-based range
		// check in decodePacket depends on.
		for (Map.Entry entry : packetTypes.entrySet()) {
			packetTypeNames.put(entry.getValue(), entry.getKey());
		}
		errorPacket = new NamedValue("error", "parser error");
	}

	public static final MutableFlag parserOptions = new MutableFlag();

	static {
		parserOptions.enabled = false;
	}

	public static NamedValue decodePacket(String encoded, boolean binaryType) {
		int type;
		try {
			// The type comes from the first character: "4hello" gives 4 and decodes to ("message",
			// "hello"), while "2" alone gives ("ping", null). An empty string gives -1, and a
			// non-digit gives -1 or at least 10, so both return errorPacket.
			type = Character.getNumericValue(encoded.charAt(0));
		} catch (IndexOutOfBoundsException e) {
			type = -1;
		}

		if (binaryType) {
			try {
				encoded = StringCodec.decode(encoded, parserOptions);
			} catch (DecodeException2 e) {
				return errorPacket;
			}
		}

		if (type < 0 || type >= packetTypeNames.size()) {
			return errorPacket;
		} else if (encoded.length() > 1) {
			return new NamedValue((String) packetTypeNames.get(type), encoded.substring(1));
		} else {
			return new NamedValue((String) packetTypeNames.get(type), null);
		}
	}

	/**
	 * The first byte is the type and the rest is copied as the payload; an unknown type byte
	 * yields a null name, and an empty array throws.
	 */
	public static NamedValue decodeBinaryPacket(byte[] encoded) {
		byte type = encoded[0];
		byte[] data = new byte[encoded.length - 1];
		System.arraycopy(encoded, 1, data, 0, data.length);
		return new NamedValue((String) packetTypeNames.get((int)type), data);
	}

	public static void encodePacket(NamedValue packet, boolean whenEnabled, PacketWriter writer) {
		Object value = packet.value;
		String type = packet.name;

		if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			byte[] result = new byte[bytes.length + 1];
			// Byte payloads skip text encoding: a message with bytes {1,2} becomes {4,1,2}.
			result[0] = ((Integer) packetTypes.get(type)).byteValue();
			System.arraycopy(bytes, 0, result, 1, bytes.length);
			writer.write(result);
			return;
		}

		String encoded = packetTypes.get(type) + "";

		if (value != null) {
			StringBuilder builder = new StringBuilder(encoded);
			String raw = value + "";
			String fixed;
			// Without whenEnabled the payload's string form is appended unchanged; with it, each
			// code point becomes its UTF-8 bytes stored as chars 0 to 255.
			if (!whenEnabled) {
				fixed = raw;
			} else {
				boolean injectInvalidRanges = parserOptions.enabled;
				int length = raw.length();
				int codePointCount = raw.codePointCount(0, length);
				int[] codePoints = new int[codePointCount];

				int pointIndex = 0;
				for (int i = 0; i < length; ) {
					int codePoint = raw.codePointAt(i);
					codePoints[pointIndex++] = codePoint;
					i += Character.charCount(codePoint);
				}

				StringBuilder s1 = new StringBuilder();

				// UTF-8 encode each code point into single-char bytes
				for (int i = -1; ++i < codePointCount; ) {
					int code = codePoints[i];
					StringBuilder s2 = new StringBuilder();

					CharSequence s3;
					// Example: é (U+00E9) fails the 7-bit test but passes the 11-bit one, giving
					// chars 0xC3 then 0xA9.
					if ((code & 0xFFFFFF80) == 0) {
						s3 = s2.append(Character.toChars(code));
					} else {
						if ((code & 0xFFFFF800) == 0) {
							s2.append(Character.toChars(code >> 6 & 31 | 192));
						} else {
							if ((code & 0xFFFF0000) == 0) {


								// Three-byte code points that StringCodec.isValid rejects are
								// replaced by U+FFFD before encoding.
								if (!StringCodec.isValid(code, injectInvalidRanges)) {
									code = 65533;
								}

								s2.append(Character.toChars(code >> 12 & 15 | 224));
								s2.append(Character.toChars(code >> 6 & 63 | 128));
							} else if ((code & 0xFFE00000) == 0) {
								s2.append(Character.toChars(code >> 18 & 7 | 240));
								s2.append(Character.toChars(code >> 12 & 63 | 128));
								s2.append(Character.toChars(code >> 6 & 63 | 128));
							}
						}

						s3 = s2.append(Character.toChars(code & 63 | 128));
					}

					s1.append(s3);
				}


				fixed = s1.toString();
			}

			builder.append(fixed);

			encoded = builder.toString();
		}

		writer.write(encoded);
	}
}
