/*
 * Enum of three states named by its constants; it carries no data.
 */
package unnamed;

public enum PaperUserState {

  PAPER_DISABLED,

  NOT_PAPER_USER,

  OTHER;
}
