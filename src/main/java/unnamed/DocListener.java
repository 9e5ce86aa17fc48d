/*
 * Callback interface that is notified with a Document through its single onDocument method.
 */
package unnamed;

public interface DocListener {
    void onDocument(Document document);
}
