package unnamed;

public interface ResultCallback3 {
    void onResult(v18 result);
}
