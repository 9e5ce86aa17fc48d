/*
 * Component that exposes a RequestParams value through getSource.
 */
package unnamed;

public interface Sourced extends Component {
    RequestParams getSource();
}
