/*
 * Shows a centred custom toast that says whether audio plays through the earpiece or the
 * loudspeaker. One static toast is kept. Each showText cancels the previous toast, builds a fresh
 * view with the matching icon and label, then shows it for the short duration. The show and cancel
 * overrides swallow any exception the platform toast raises.
 */
package com.ht.wanjiayunyi.module_core.utils.myToast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.ht.wanjiayunyi.module_core.R;

public class VideoToast extends Toast {
  /**
   * Lets cancelToast reach the last toast built, so a new one replaces it instead of queueing
   * behind it.
   */
  private static VideoToast toast;

  public VideoToast(Context context) {
    super(context);
  }

  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
    }
  }

  @Override
  public void cancel() {
    try {
      super.cancel();
    } catch (Exception e) {

    }
  }

  @Override
  public void show() {
    try {
      super.show();
    } catch (Exception e) {

    }
  }

  private static void initToast(Context context, Boolean isTingtong) {
    try {
      // Cancelling first stops the previous mode's toast from lingering after a quick switch.
      cancelToast();
      toast = new VideoToast(context);
      View toastRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .inflate(R.layout.layout_toast_video, null);
      LinearLayout linearLayout = toastRoot.findViewById(R.id.layoutPlayAudio);
      // Forces the content block to a fixed 125dp square, whatever the layout file declares.
      linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ConvertUtils.dp2px(125),
              ConvertUtils.dp2px(125)));
      ImageView ivImage = toastRoot.findViewById(R.id.ivImage);

      TextView tv = toastRoot.findViewById(R.id.timer_tip);
      // true selects the earpiece icon and label; false selects the loudspeaker ones.
      if (isTingtong) {
        ivImage.setImageResource(R.mipmap.ic_toast_tingtong);
        tv.setText("听筒播放模式");
      } else {
        ivImage.setImageResource(R.mipmap.ic_toast_yangshengqi);
        tv.setText("扬声器播放模式");
      }
      toast.setView(toastRoot);
      toast.setGravity(Gravity.CENTER, 0, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private static void showToast(Context context, int length, Boolean isTingtong) {
    initToast(context, isTingtong);
    // Any length other than LENGTH_LONG falls back to LENGTH_SHORT; showText always passes short.
    if (length == Toast.LENGTH_LONG) {
      toast.setDuration(Toast.LENGTH_LONG);
    } else {
      toast.setDuration(Toast.LENGTH_SHORT);
    }
    toast.show();
  }

  public static void showText(Context context, Boolean isTingtong) {
    showToast(context, Toast.LENGTH_SHORT, isTingtong);
  }
}
