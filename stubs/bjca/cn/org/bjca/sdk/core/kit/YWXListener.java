// Stand-in for the BJCA e-signature SDK (cn.org.bjca.sdk), written from the app's calls.
// The real signing cloud can't be had here.
package cn.org.bjca.sdk.core.kit;

/** Receives the JSON result of an SDK call: "status" ("0" on success) and "message". */
public interface YWXListener {
    void callback(String json);
}
