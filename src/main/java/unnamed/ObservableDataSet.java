/*
 * Abstract base that inherits observer registration and notification from DataSetObservable.
 */
package unnamed;

import android.database.DataSetObservable;

public abstract class ObservableDataSet extends DataSetObservable {}
