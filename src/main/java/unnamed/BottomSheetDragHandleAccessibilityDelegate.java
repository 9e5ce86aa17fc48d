/*
 * Builds accessibility info for a bottom sheet drag handle. When the handle's e field is set, the
 * node description becomes a state label picked from the sheet's P value, followed by the handle's
 * own content description. A click event reported for the view calls the handle's b method.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class BottomSheetDragHandleAccessibilityDelegate extends AccessibilityDelegateCompat {
   /**
    * The handle that supplies the sheet state and content description, and whose b method runs on
    * click events.
    */
   public final BottomSheetDragHandleView sheetHandle;

   public BottomSheetDragHandleAccessibilityDelegate(BottomSheetDragHandleView view) {
      this.sheetHandle = view;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
      // The wrapped delegate fills in the node first; the state text is then applied through
      // info.m.
      this.a.onInitializeAccessibilityNodeInfo(view, info.a);
      BottomSheetDragHandleView handle = this.sheetHandle;
      int unused = BottomSheetDragHandleView.n;
      if (handle.e != null) {
         CharSequence contentDescription = handle.getContentDescription();
         // Sheet states: 3 expanded, 4 collapsed, 6 half expanded
         int state = this.sheetHandle.e.P;
         String stateText;
         if (state != 3) {
            if (state != 4) {
               if (state != 6) {
                  // Any other state leaves stateText null, so the node info is not changed below.
                  stateText = null;
               } else {
                  stateText = this.sheetHandle.getResources().getString(2131951779);
               }
            } else {
               stateText = this.sheetHandle.getResources().getString(2131951777);
            }
         } else {
            stateText = this.sheetHandle.getResources().getString(2131951778);
         }

         if (!TextUtils.isEmpty(stateText)) {
            boolean noDescription = TextUtils.isEmpty(contentDescription);
            String description;
            // Example: label L with description D gives "L. D"; with an empty description only L
            // is used.
            if (!noDescription) {
               StringBuilder builder = new StringBuilder();
               builder.append(stateText);
               builder.append(". ");
               builder.append(contentDescription);
               description = builder.toString();
            } else {
               description = stateText;
            }

            info.m(description);
         }
      }

   }

   @Override
   public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
      super.onPopulateAccessibilityEvent(view, event);
      // 1 is TYPE_VIEW_CLICKED
      if (event.getEventType() == 1) {
         BottomSheetDragHandleView handle = this.sheetHandle;
         int unused = BottomSheetDragHandleView.n;
         handle.b();
      }

   }
}
