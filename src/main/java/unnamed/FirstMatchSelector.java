package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * A {@link Selector} which returns, in key order, the first item whose
 * {@link CameraInfoItem#getIdentifier()} matches each key, using every key at most once.
 */
public final class FirstMatchSelector implements Selector {
  public final CameraIdentifier[] keys;

  public FirstMatchSelector(CameraIdentifier[] keys) {
    this.keys = keys;
  }

  /**
   * @param allCameraInfos the items to select from
   * @return a filtered list of camera infos
   */
  @Override
  public final List select(

      List allCameraInfos) {
    ArrayList result = new ArrayList();
    HashSet keys = new HashSet ();
    CameraIdentifier[] selectorKeys = this.keys;
    int n = selectorKeys.length;
    int incindex = 0;
    while (incindex < n) {
      CameraIdentifier key = selectorKeys[incindex];
      for (CameraInfoItem info : (List<CameraInfoItem>) allCameraInfos) {
        if (Objects.equals(info.getIdentifier(), key) && !keys.contains(
            key)) {
          result.add(info);
          keys.add(key);
          break;
        }
      }
      ++incindex;
    }
    return result;
  }
}
