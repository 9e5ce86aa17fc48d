/*
 * Abstract subclass of BaseActivity that declares no members of its own.
 */
package unnamed;

public abstract class AbstractFeatureBase extends BaseActivity {
}
