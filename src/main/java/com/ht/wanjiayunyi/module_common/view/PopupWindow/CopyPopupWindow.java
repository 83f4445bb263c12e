/*
 * Shows a small anchored popup with the dialog_copy layout and reports a tap on it through the
 * OnClick callback. The constructor inflates and measures the content once, so showUp can place
 * the window centered above any anchor view. setOnClick must be called before the popup is tapped,
 * because the click handler calls check() on the field without a null check.
 */
package com.ht.wanjiayunyi.module_common.view.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ht.wanjiayunyi.module_common.R;

public class CopyPopupWindow extends PopupWindow {
    private Context context;
    private int popupWidth;
    private int popupHeight;
    private View popView;
    public CopyPopupWindow(Context context) {
        this.context=context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        popView=mLayoutInflater.inflate(R.layout.dialog_copy, null);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(popView);
        //获取popWindow的高度和宽度;
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight=popView.getMeasuredHeight();
        popupWidth=popView.getMeasuredWidth();
        initView();
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.check();
            }
        });
    }
    //展示popWindow
    public void showUp(View view){
        //showAtLocation该方法是以屏幕左上角坐标(0,0);
        int []location=new int[2];
        view.getLocationOnScreen(location);
        // Centers the popup over the anchor and lets it overlap the anchor's top edge by 10px. For
        // example, an anchor at x=100 with width 200 and a popup width of 80 gives
        // x=100+100-40=160.
        this.showAtLocation(view, Gravity.NO_GRAVITY,location[0]+view.getWidth()/2-popupWidth/2,location[1]-popupHeight+10);

    }
    private  void initView(){

    }
    public interface OnClick{
        public void  check();
    }
    public OnClick onClick;
    public void setOnClick(OnClick onClick){
        this.onClick=onClick;
    }
}
