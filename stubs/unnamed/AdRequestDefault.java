// Stand-in for the next-gen ads SDK request configuration's default request setting.
package unnamed;

public enum AdRequestDefault {
    DEFAULT
}
