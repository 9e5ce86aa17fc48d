/*
 * Static Android helpers that pick an API path by SDK level: permission checks, themed
 * ColorStateList loading with a cache, a main-thread Executor, the dynamic-receiver permission
 * name, receiver registration and service start. getColorStateList shares the cache map fpb.b, its
 * lock fpb.c and the TypedValue thread-local fpb.a with any other code using them.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public abstract class ContextCompatHelper {
	public static int checkSelfPermission(Context context, String permission) {
		// A null permission goes to mqf.a; if that returns, 0, the granted value, is returned.
		if (permission == null) {
			mqf.a("permission must be non-null");
			return 0;
		}

		// Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the result is 0 or -1
		// from whether cv9 reports notifications enabled; every other case asks the Context for
		// this process's pid and uid.
		return Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission) ? (new cv9(context)).b.areNotificationsEnabled() ? 0 : -1 : context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
	}

	public static ColorStateList getColorStateList(Context context, int resId) {
		Resources resources = context.getResources();
		Resources.Theme theme = context.getTheme();
		zob key = new zob(resources, theme);
		Object lock = fpb.c;
		ColorStateList csl = null;
		ColorStateList cached = null;

		// An entry is reused only if its Configuration equals the current one and its stored hash
		// matches the theme's hashCode, or is 0 when theme is null; a mismatched entry is removed
		// so it is rebuilt below.
		synchronized(lock) {
			SparseArray sparseArray = (SparseArray)fpb.b.get(key);
			if (sparseArray != null && sparseArray.size() > 0) {
				yob entry = (yob)sparseArray.get(resId);
				if (entry != null) {
					int themeHash = entry.c;
					if (entry.b.equals(resources.getConfiguration())
							&& (theme == null ? themeHash == 0 : themeHash == theme.hashCode())) {
						cached = entry.a;
					} else {
						sparseArray.remove(resId);
					}
				}
			}
		}

		if (cached != null) {
			return cached;
		}

		// The TypedValue is kept per thread and reused, so concurrent callers never share one.
		ThreadLocal typedValueHolder = fpb.a;
		TypedValue typedValue = (TypedValue)typedValueHolder.get();
		if (typedValue == null) {
			typedValue = new TypedValue();
			typedValueHolder.set(typedValue);
		}

		resources.getValue(resId, typedValue, true);
		int type = typedValue.type;
		// Types 28 to 31 are TypedValue's color-int range; only other types are parsed as XML, and
		// a parse failure is logged and left to the framework.
		if (type < 28 || type > 31) {
			XmlResourceParser xml = resources.getXml(resId);

			try {
				csl = c73.a(resources, xml, theme);
			} catch (Exception e) {
				Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
			}
		}

		if (csl != null) {
			lock = fpb.c;
			synchronized(lock) {
				WeakHashMap map = fpb.b;
				SparseArray array = (SparseArray)map.get(key);
				if (array == null) {
					array = new SparseArray();
					map.put(key, array);
				}

				// The entry stores key.a's configuration and the theme, which the lookup above
				// compares on later calls.
				array.append(resId, new yob(csl, key.a.getConfiguration(), theme));
			}
		} else {
			// Color literals and failed parses are not cached; the framework resolves them on each
			// call.
			csl = resources.getColorStateList(resId, theme);
		}

		return csl;
	}

	public static Executor getMainExecutor(Context context) {
		// API 28 and up use lj3.a; older levels wrap a Handler on the main Looper in q95.
		if (Build.VERSION.SDK_INT >= 28) {
			return lj3.a(context);
		} else {
			Handler handler = new Handler(context.getMainLooper());
			return new q95(handler);
		}
	}

	public static String getDynamicReceiverPermission(Context context) {
		// The application package plus a fixed suffix is tried first; if bia.a does not report it
		// as 0 and the API is 29 or higher, the op package name is tried next.
		String permission = context.getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
		if (bia.a(context, permission) != 0) {
			if (Build.VERSION.SDK_INT >= 29) {
				permission = context.getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
				if (bia.a(context, permission) == 0) {
					return permission;
				}
			}

			// When neither name passes, x6g.a gets a message naming the permission, and null is
			// returned if that call returns.
			x6g.a(otf.a("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
			return null;
		} else {
			return permission;
		}
	}

	public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler h) {
		// Flag 2 is passed on API 26 and up; below 26 the plain registerReceiver runs without any
		// flag.
		int exportedFlag = 2;
		if (Build.VERSION.SDK_INT >= 33) {
			return mj3.a(context, receiver, filter, permission, h, exportedFlag);
		} else {
			return Build.VERSION.SDK_INT >= 26 ? kj3.a(context, receiver, filter, permission, h, exportedFlag) : context.registerReceiver(receiver, filter, permission, h);
		}
	}

	public static void startServiceCompat(Context context, Intent intent) {
		// API 26 and up delegate to kj3.b; older levels call startService directly.
		if (Build.VERSION.SDK_INT >= 26) {
			kj3.b(context, intent);
		} else {
			context.startService(intent);
		}

	}
}
