/*
 * Checked exception that carries a message and the Task2 it concerns.
 */
package unnamed;

public final class TaskException extends Exception
{
    public final Task2 task;

    public TaskException(Task2 task, String str) {
        super(str);
        this.task = task;
    }
}
