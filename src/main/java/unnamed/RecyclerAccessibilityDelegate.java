/*
 * Accessibility delegate for the RecyclerView held by fgb. Each callback is forwarded to a
 * per-view x4 taken from the delegates map, and when no x4 is registered for that view it falls
 * back to the superclass or to the matching method on the inherited field a. Node-info setup and
 * action handling first check that P() is false and that a layout manager is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends x4 {
   public final fgb holder;
   /**
    * The map holds its View keys weakly, so a registered view does not stay reachable through this
    * map.
    */
   public final WeakHashMap<View, x4> delegates;

   public RecyclerAccessibilityDelegate(fgb holder) {
      this.delegates = new WeakHashMap<>();
      this.holder = holder;
   }

   @Override
   public boolean a(View view, AccessibilityEvent event) {
      final x4 itemDelegate = (x4)this.delegates.get(view);
      // The view itself is the key; with no entry, population goes to a's
      // dispatchPopulateAccessibilityEvent instead of the superclass.
      return itemDelegate != null ? itemDelegate.a(view, event) : this.a.dispatchPopulateAccessibilityEvent(view, event);
   }

   @Override
   public x5 b(View view) {
      final x4 itemDelegate = (x4)this.delegates.get(view);
      return itemDelegate != null ? itemDelegate.b(view) : super.b(view);
   }

   @Override
   public void c(View view, AccessibilityEvent event) {
      final x4 itemDelegate = (x4)this.delegates.get(view);
      if (itemDelegate != null) {
         itemDelegate.c(view, event);
      } else {
         super.c(view, event);
      }
   }

   @Override
   public void d(View view, u5 info) {
      AccessibilityNodeInfo nodeInfo = info.a;
      final fgb owner = this.holder;
      final RecyclerView recyclerView = owner.d;
      final RecyclerView managedView = owner.d;
      // When P() is true or no layout manager is set, both the layout manager and the item
      // delegate are skipped, and only a's onInitializeAccessibilityNodeInfo fills info.a.
      if (!recyclerView.P() && managedView.getLayoutManager() != null) {
         // The layout manager's h0 runs before the item delegate, so the item delegate acts on a
         // node the layout manager has already handled.
         managedView.getLayoutManager().h0(view, info);
         final x4 itemDelegate = (x4)this.delegates.get(view);
         if (itemDelegate != null) {
            itemDelegate.d(view, info);
         } else {
            this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
         }
      } else {
         this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
      }
   }

   @Override
   public void e(View view, AccessibilityEvent event) {
      final x4 itemDelegate = (x4)this.delegates.get(view);
      if (itemDelegate != null) {
         itemDelegate.e(view, event);
      } else {
         super.e(view, event);
      }
   }

   @Override
   public boolean f(ViewGroup group, View child, AccessibilityEvent event) {
      final x4 itemDelegate = (x4)this.delegates.get(group);
      // The lookup uses the parent group as the key, not the child, so the group's registered
      // delegate decides for the child's event.
      return itemDelegate != null ? itemDelegate.f(group, child, event) : this.a.onRequestSendAccessibilityEvent(group, child, event);
   }

   @Override
   public boolean g(View view, int action, Bundle arguments) {
      final fgb owner = this.holder;
      final RecyclerView recyclerView = owner.d;
      final RecyclerView managedView = owner.d;
      if (!recyclerView.P() && managedView.getLayoutManager() != null) {
         final x4 itemDelegate = (x4)this.delegates.get(view);
         // The registered delegate, or otherwise the superclass, handles the action; a true result
         // returns at once.
         if (itemDelegate != null ? itemDelegate.g(view, action, arguments) : super.g(view, action, arguments)) {
            return true;
         } else {
            androidx.recyclerview.widget.f helper = managedView.getLayoutManager().b.c;
            return false;
         }
      } else {
         // With P() true or no layout manager, the per-view delegate is bypassed and the
         // superclass decides.
         return super.g(view, action, arguments);
      }
   }

   @Override
   public void h(View view, int eventType) {
      final x4 itemDelegate = (x4)this.delegates.get(view);
      if (itemDelegate != null) {
         itemDelegate.h(view, eventType);
      } else {
         super.h(view, eventType);
      }
   }

   @Override
   public void i(View view, AccessibilityEvent event) {
      final x4 itemDelegate = (x4)this.delegates.get(view);
      if (itemDelegate != null) {
         itemDelegate.i(view, event);
      } else {
         super.i(view, event);
      }
   }
}
