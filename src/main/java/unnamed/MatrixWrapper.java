package unnamed;

/**
 * Wraps a matrix entry whose nine values are printed by {@link #toString()}.
 */
public final class MatrixWrapper {

  public SortableEntry matrix;
  public final MatrixOwner owner;

  public MatrixWrapper(MatrixOwner owner) {
    this.owner = owner;
  }

  @Override
  public final String toString() {
    String modelState = "[ ";
    if (matrix != null) {
      for (int i = 0; i < 9; i++) {
        modelState += matrix.values[i] + " ";
      }
    }
    return StringBuilders.builderOf(modelState, "] ").append(matrix).toString();
  }
}
