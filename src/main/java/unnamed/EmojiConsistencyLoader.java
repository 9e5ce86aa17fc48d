/*
 * Reads the platform emoji consistency set by reflection, so the code runs even where that API is
 * absent; a missing class or method, a null result or any thrown error yields an empty set.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class EmojiConsistencyLoader {
	public static Set loadConsistencySet() {
		try {
			Class<?> emojiConsistency = Class.forName("android.text.EmojiConsistency");
			// The method is static, so invoke gets a null receiver.
			Object result = emojiConsistency.getMethod("getEmojiConsistencySet", new Class[0]).invoke(null);
			if (result == null) {
				return Collections.EMPTY_SET;
			}
			Set set = (Set) result;
			// Only a set made entirely of code point arrays is accepted.
			Iterator iterator = set.iterator();
			while (iterator.hasNext()) {
				if (!(iterator.next() instanceof int[])) {
					return Collections.EMPTY_SET;
				}
			}
			return set;
		} catch (Throwable unused) {
			return Collections.EMPTY_SET;
		}
	}
}
