// Stand-in for a next-gen ads SDK load task.
package ads_mobile_sdk;

public class u33 {
}
