package unnamed;

public abstract class TextConcat {
    public static String of(String first, String second, String third) {
        return first + second + third;
    }
}
