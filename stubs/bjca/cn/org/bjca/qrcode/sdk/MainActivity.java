// Stand-in for the BJCA QR-code screen (cn.org.bjca.qrcode.sdk), written from the app's calls.
// The real BJCA service can't be had here.
package cn.org.bjca.qrcode.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The SDK's QR-code screen; here it only says that scanning is not available. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("当前版本暂不支持扫码签名");
        setContentView(text);
    }
}
