/*
 * Handles a tap on a filter item by updating the owning FilterFragment. It records the tapped id
 * as the selected type, hides the filter list, shows the intensity slider and then dispatches on
 * the id. Many ids put a new filter object in currentFilter, and some only remap the stored type.
 * Ids 4 and 15 build a secondary horizontal list, and id 26 toggles an extended dual-camera mode.
 * The final type is then saved to preferences. Unless the toggle ran, the callback receives the
 * slider intensity and the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;

public final class FilterSelectionListener2 implements FilterSelectListener {
  public final FilterFragment owner;
  /**
   * List that backs the extended list's adapter; the id 26 branch edits it in place.
   */
  public final ArrayList items;
  /**
   * Adapter that is attached to extendedList again after items is edited.
   */
  public final FilterListenerHolder adapter;

  public FilterSelectionListener2(FilterFragment filterFragment, ArrayList arrayList, FilterListenerHolder filterListenerHolder) {
    this.owner = filterFragment;
    this.items = arrayList;
    this.adapter = filterListenerHolder;
  }

  @Override
  public final void onFilterSelected(FilterItem filterItem, int i) {
    int id = filterItem.id;
    FilterFragment owner = this.owner;
    owner.selectedFilterType = id;
    View filterList = owner.filterList;
    if (filterList != null) {
      // 8 is View.GONE; a null list is skipped.
      filterList.setVisibility(8);
    }
    // pageState restarts at 0 on each tap. Only ids 8, 15 and 26 change it below, and the value 14
    // set for id 26 later suppresses the callback.
    owner.pageState = 0;
    // 0 is View.VISIBLE.
    owner.intensitySlider.setVisibility(0);
    int i2 = owner.selectedFilterType;
    // Ids 19, 25 and 26 are checked first and every other id goes through the switch. The switch's
    // default holds a second switch for 15 to 17.
    if (i2 != 19) {
      if (i2 != 25) {
        if (i2 != 26) {
          switch (i2) {
            case 1:
              {
                owner.currentFilter = new Type1Filter();
                // Slider progress is scaled to a fraction, so 75 becomes 0.75; the result of
                // String.valueOf is discarded.
                float progress = owner.intensitySlider.getProgress() / 100.0f;
                String.valueOf(progress);
                ((Type1Filter) owner.currentFilter).value = progress;
                break;
              }
            case 2:
              owner.currentFilter = new Type2Filter();
              break;
            case 3:
              // Only the stored type changes, to 1; currentFilter is not replaced in this call.
              owner.selectedFilterType = 1;
              break;
            case 4:
              {
                // Stores type 5 and shows a horizontal list of two camera modes, Regular (0) and
                // Selfie (1). Taps on that list go to CameraModeListener.
                owner.selectedFilterType = 5;
                RecyclerView recyclerView = (RecyclerView) owner.rootView.findViewById(R.id.filterList);
                owner.filterList = recyclerView;
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                owner.filterList.setItemAnimator(new RecyclerAdapter());
                ArrayList arrayList = new ArrayList();
                FilterListenerHolder filterListenerHolder = new FilterListenerHolder(arrayList);
                filterListenerHolder.listener = new CameraModeListener(owner);
                arrayList.add(new FilterItem("Regular", 0));
                arrayList.add(new FilterItem("Selfie", 1));
                owner.filterList.setAdapter(filterListenerHolder);
                owner.filterList.setVisibility(0);
                break;
              }
            case 5:
              {
                owner.currentFilter = new Type5Filter();
                float progress = owner.intensitySlider.getProgress() / 100.0f;
                String.valueOf(progress);
                ((Type5Filter) owner.currentFilter).value = progress;
                break;
              }
            case 6:
              owner.currentFilter = new Type6Filter();
              break;
            case 7:
              owner.currentFilter = new Type7Filter();
              break;
            case 8:
              {
                owner.currentFilter = new Type8Filter();
                // Besides installing its filter, id 8 also sets pageState to 8.
                owner.pageState = 8;
                float progress = owner.intensitySlider.getProgress() / 100.0f;
                ((Type8Filter) owner.currentFilter).value = progress;
                break;
              }
            case 9:
              owner.currentFilter = new Type9Filter();
              break;
            case 10:
              {
                owner.currentFilter = new SaturationFilter();
                float progress = owner.intensitySlider.getProgress() / 100.0f;
                String.valueOf(progress);
                ((SaturationFilter) owner.currentFilter).value = progress;
                break;
              }
            case 11:
              owner.currentFilter = new VignetteFilter();
              break;
            default:
              switch (i2) {
                case 15:
                  {
                    // Shows four overlay choices whose ids (16, 18, 15, 17) reuse numbers from
                    // this switch. Taps on them go to EffectFilterListener.
                    owner.pageState = 16;
                    RecyclerView recyclerView2 = (RecyclerView) owner.rootView.findViewById(R.id.filterList);
                    owner.filterList = recyclerView2;
                    recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext(), 0, false));
                    owner.filterList.setItemAnimator(new RecyclerAdapter());
                    ArrayList arrayList = new ArrayList();
                    FilterListenerHolder filterListenerHolder = new FilterListenerHolder(arrayList);
                    filterListenerHolder.listener = new EffectFilterListener(owner);
                    arrayList.add(new FilterItem("Glasses", 16));
                    arrayList.add(new FilterItem("Hat", 18));
                    arrayList.add(new FilterItem("Cat", 15));
                    arrayList.add(new FilterItem("DOG", 17));
                    owner.filterList.setAdapter(filterListenerHolder);
                    owner.filterList.setVisibility(0);
                    owner.currentFilter = new HueFilter();
                    break;
                  }
                case 16:
                  // Remaps the stored type to 4 without creating a filter.
                  owner.selectedFilterType = 4;
                  break;
                case 17:
                  owner.currentFilter = new VignetteShaderProgram();
                  break;
                default:
                  // Any id not handled above, such as 12 or 20, is stored as 0.
                  owner.selectedFilterType = 0;
                  break;
              }
              break;
          }
        } else {
          // pageState 14 marks a toggle tap, so the closing callback is skipped.
          owner.pageState = 14;
          // Turning extended off: the pref is written as false, and dualItem and selfieItem are
          // removed from items when present. A new "Allow Extended" item with id 26 is appended,
          // which is the id that reaches this branch.
          if (owner.extendedEnabled) {
            PrefWriter.putBoolean(owner.prefs, "AllowExtended", false);
            owner.extendedEnabled = false;
            Toast.makeText(owner.context, "Extended canceled", 1).show();
            FilterItem dualItem = owner.dualItem;
            ArrayList arrayList2 = this.items;
            if (dualItem != null) {
              arrayList2.remove(dualItem);
            }
            FilterItem selfieItem = owner.selfieItem;
            if (selfieItem != null) {
              arrayList2.remove(selfieItem);
            }
            owner.allowExtendedItem = new FilterItem("Allow\nExtended", 26);
            arrayList2.add(owner.allowExtendedItem);
            // Setting the same adapter again makes the list rebind with the edited items.
            owner.extendedList.setAdapter(this.adapter);
          } else {
            // Turning extended on only opens a confirmation dialog in this call; its Proceed and
            // Cancel listeners receive this object.
            ThemedDialogContext themedDialogContext = new ThemedDialogContext(owner.context, 2132018882);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(themedDialogContext, 0);
            alertDialogBuilder.params.icon = android.R.drawable.ic_menu_camera;
            AlertDialogBuilder title = alertDialogBuilder.setTitle("Allow Extended");
            title.params.message = "This will allow dual camera access, this feature is highly experimantal and supported only on high end devices. and not all of those. disable it on errors. please report to us about errors.";
            title.setPositiveButton("Proceed", new ExtendedProceedListener(this));
            title.setNegativeButton("Cancel", new ExtendedCancelListener(this));
            title.show();
          }
        }
      } else {
        // Id 25 only remaps the stored type to 2.
        owner.selectedFilterType = 2;
      }
    } else {
      // Id 19 installs the pixelate filter.
      owner.currentFilter = new PixelateFilter();
    }
    // commit() writes synchronously. The saved value is the type after remapping, so a tap on id 3
    // stores 1.
    owner.prefs.edit().putInt("selectedFilterType", owner.selectedFilterType).commit();
    // The intensity is read again after the dispatch, as a fraction of 100.
    float f2 = owner.intensitySlider.getProgress() / 100.0f;
    if (owner.pageState != 14) {
      // Skipped for the toggle, so selectedIndex and the callback keep the last filter choice.
      owner.selectedIndex = i;
      owner.callback.notifyChanged(f2, i);
    }
  }
}
