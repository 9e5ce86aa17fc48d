/*
 * Two posting policies: admins and members may post, or admins only.
 */
package unnamed;

public enum PostingPolicy
{
    ADMINS_AND_MEMBERS,
    ADMINS_ONLY
    ;

    PostingPolicy() {
    }
}
