// Stand-in for the BJCA e-signature SDK (cn.org.bjca.sdk), written from the app's calls.
// The real signing cloud can't be had here.
package cn.org.bjca.sdk.core.bean;

/** Colours, back icon and title of the action bar shown on the SDK's own screens. */
public class ActionbarBean {
    private final String statusBarColor;
    private final String backgroundColor;
    private final int backIconRes;
    private final String title;
    private final String titleColor;

    public ActionbarBean(String statusBarColor, String backgroundColor, int backIconRes, String title,
            String titleColor) {
        this.statusBarColor = statusBarColor;
        this.backgroundColor = backgroundColor;
        this.backIconRes = backIconRes;
        this.title = title;
        this.titleColor = titleColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackIconRes() {
        return backIconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
