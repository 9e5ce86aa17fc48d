/*
 * Defers an activity finish to whoever runs this task; the activity is read from the connection at
 * run time, not when the task is created.
 */
package unnamed;

/**
 * Finishes the activity held by the connection.
 */
public final class FinishActivityTask3 implements Runnable {
	public final RecordServiceConnection2 connection;
    public FinishActivityTask3(RecordServiceConnection2 connection) {
    	this.connection = connection;
    }

    @Override
   	 public void run() {
       this.connection.activity.finish();
    }
	}
