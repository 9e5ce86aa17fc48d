/*
 * Holds a task name, target and argument bundle in final fields.
 */
package unnamed;

import android.os.Bundle;

public final class TaskEntry {
    public final String name;
    public final TaskTarget target;
    public final Bundle args;

    public TaskEntry(String name, TaskTarget target, Bundle args) {
      this.name = name;
      this.target = target;
      this.args = args;
    }
  }
