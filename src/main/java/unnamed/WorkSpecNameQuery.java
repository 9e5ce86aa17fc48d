/*
 * Database callback that lists the id and state of every work spec linked to the given name,
 * returning an empty list when none match.
 */
package unnamed;

import java.util.ArrayList;

public final class WorkSpecNameQuery implements ContextInvoker {
   public final String name;

   public WorkSpecNameQuery(String name) {
      this.name = name;
   }

   public final Object invoke(Object connectionObject) {
      try {
         String name = this.name;
         DbConnection connection = (DbConnection)connectionObject;
         // The subquery maps the name to work spec ids, and each matching row yields one
         // IdAndState.
         DbStatement statement = connection.prepare("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");

         try {
            statement.bindText(1, name);
            ArrayList results = new ArrayList();

            while(statement.step()) {
               String id = statement.getText(0);
               // The state column holds an integer that WorkStateCodec turns into a JobState.
               JobState state = WorkStateCodec.intToState((int)statement.getLong(1));
               // Throws NullPointerException on a null id.
               id.getClass();
               IdAndState entry = new IdAndState();
               entry.id = id;
               entry.state = state;
               results.add(entry);
            }

            return results;
         } finally {
            statement.close();
         }
      } catch (Throwable thrown) {
         // Failures, checked ones included, are rethrown unchanged through the generic cast below.
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
