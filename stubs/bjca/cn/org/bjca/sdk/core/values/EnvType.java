// Stand-in for the BJCA e-signature SDK (cn.org.bjca.sdk), written from the app's calls.
// The real signing cloud can't be had here.
package cn.org.bjca.sdk.core.values;

/** Which signing server the SDK talks to. */
public enum EnvType {
    PUBLIC, INTEGRATE, TEST, DEV
}
