/*
 * Wraps a View.AccessibilityDelegate and passes most accessibility callbacks straight to it,
 * adding action handling on top. performAccessibilityAction first tries custom actions stored in
 * the host's R.id.tag_accessibility_actions tag. It then tries the wrapped delegate and, for the
 * clickable-span action id only, clicks a span found through another view tag. Each instance
 * builds its own AccessibilityDelegateBridge bound to itself.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;
import com.selvitro.BVRUltimate.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Forwards accessibility callbacks to a {@link View.AccessibilityDelegate}.
 */
public class AccessibilityDelegateCompat {
  /**
   * One shared plain platform delegate, used by the no-argument constructor, so those instances
   * get the framework's standard handling for every forwarded callback.
   */
  public static final View.AccessibilityDelegate DEFAULT_DELEGATE =
      new View.AccessibilityDelegate();
  public final View.AccessibilityDelegate delegate;
  public final AccessibilityDelegateBridge bridge;

  public AccessibilityDelegateCompat() {
    this(DEFAULT_DELEGATE);
  }

  public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
    this.delegate = delegate;
    this.bridge = new AccessibilityDelegateBridge(this);
  }

  /**
   * Returns null when the delegate has no provider instead of wrapping a null, so callers must
   * check the result.
   */
  public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
    AccessibilityNodeProvider provider = delegate.getAccessibilityNodeProvider(host);
    if (provider != null) {
      return new AccessibilityNodeProviderCompat(provider);
    }
    return null;
  }

  public void sendAccessibilityEvent(View host, int eventType) {
    delegate.sendAccessibilityEvent(host, eventType);
  }

  public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    delegate.sendAccessibilityEventUnchecked(host, event);
  }

  public void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
    delegate.onPopulateAccessibilityEvent(v, event);
  }

  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    delegate.onInitializeAccessibilityEvent(host, event);
  }

  public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    return delegate.dispatchPopulateAccessibilityEvent(host, event);
  }

  public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
    return delegate.onRequestSendAccessibilityEvent(host, child, event);
  }

  /**
   * Hands the delegate the wrapper's unwrapped platform node rather than the compat wrapper
   * itself.
   */
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    delegate.onInitializeAccessibilityNodeInfo(host, info.unwrapped);
  }

    /**
     * Looks the action id up in the list stored under R.id.tag_accessibility_actions; a missing
     * tag counts as an empty list, so the result is false. The first entry whose id matches
     * decides the result: its command's perform(host) value, or false when it has no command. The
     * args bundle is not read here.
     */
    private boolean handleNonStandardActions(
            View host, int action, Bundle args) {
        List<AccessibilityActionCompat> actions =
                (List<AccessibilityActionCompat>) host.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }

        for (int i = 0; i < actions.size(); i++) {
            AccessibilityActionCompat actionCompat = actions.get(i);
            // Only the first matching entry counts; later entries with the same id are never
            // reached.
            if (actionCompat.getId() == action) {
                Class<?> argumentClass = actionCompat.argumentClass;
                ViewCommand viewCommand = actionCompat.command;
                boolean command;
                if (viewCommand != null) {
                    if (argumentClass != null) {
                        try {
                            // The created argument is never accepted, so this always ends in the log below.
                            Object argument = argumentClass.getDeclaredConstructor().newInstance();
                            if (argument == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat", "Failed to execute command with argument class ViewCommandArgument: "
                                    + argumentClass.getName(), e);
                        }
                    }
                    // Runs after the argument step whether or not it logged an error, and the
                    // command receives only the host view.
                    command = viewCommand.perform(host);
                } else {
                    command = false;
                }
                return command;
            }
        }

        return false;
    }

    /**
     * Order matters: tag actions win, the wrapped delegate only sees actions they did not handle,
     * and the span click is the last resort.
     */
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
      boolean handled = handleNonStandardActions(host, action, args);
      if (!handled) {
          handled = delegate.performAccessibilityAction(host, action, args);
      }

      // 2131361813: clickable span action id
      if (!handled && action == 2131361813 && args != null) {
        // The span id travels in the bundle, which is why args must be non-null; a missing key
        // gives -1, which finds nothing unless a span is stored under -1.
        int target = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
        // 2131363312: tag holding the view's clickable spans
        SparseArray<WeakReference<ClickableSpan>> spans =
            (SparseArray<WeakReference<ClickableSpan>>) host.getTag(2131363312);
        boolean clicked = false;
        if (spans != null) {
          // Spans are held weakly, so a span that has been collected yields null and nothing is
          // clicked.
          WeakReference<ClickableSpan> reference = spans.get(target);
          if (reference != null) {
            ClickableSpan targetSpan = reference.get();
            if (targetSpan != null) {
              // The span is clicked only if it is still among the ClickableSpans of the host's
              // current accessibility text; text that is not Spanned leaves textSpans null, so the
              // loop does not run.
              CharSequence text = host.createAccessibilityNodeInfo().getText();
              ClickableSpan[] textSpans = null;
              if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                textSpans = spanned.getSpans(0, text.length(), ClickableSpan.class);
              }

              for (int i = 0; textSpans != null && i < textSpans.length; i++) {
                if (targetSpan.equals(textSpans[i])) {
                  targetSpan.onClick(host);
                  clicked = true;
                  break;
                }
              }
            }
          }
        }
        // Overwrites handled, so on this path the result says only whether a span was clicked.
        handled = clicked;
      }

      return handled;
    }

}
