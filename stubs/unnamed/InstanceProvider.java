// Stand-in for the instance provider the next-gen ads SDK builds its load tasks with.
package unnamed;

public interface InstanceProvider {
    Object get();
}
