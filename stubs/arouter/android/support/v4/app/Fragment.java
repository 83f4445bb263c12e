// Stand-in for the support library's Fragment, which this app (on androidx) does not use:
// arouter-compiler 1.5.2 looks the type up by name while it writes the route tables and fails
// where it is missing.
package android.support.v4.app;

public class Fragment {
}
