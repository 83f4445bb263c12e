/*
 * Shows a small anchored popup with the dialog_delete layout and reports a tap on its content
 * through the OnClick callback. The content is inflated and measured in the constructor, so showUp
 * can center the window above an anchor without waiting for a layout pass. A listener must be set
 * with setOnClick before the popup is tapped, because the click handler calls check() directly.
 */
package com.ht.wanjiayunyi.module_common.view.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ht.wanjiayunyi.module_common.R;

public class DeletePopupWindow extends PopupWindow {
    private Context context;
    private int popupWidth;
    private int popupHeight;
    private View popView;
    public DeletePopupWindow(Context context) {
        this.context=context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        popView=mLayoutInflater.inflate(R.layout.dialog_delete, null);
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
        // The x offset is the anchor's center minus half the popup width, and the y offset places
        // the popup's bottom 10px below the anchor's top. For example, an anchor top of 500 and a
        // popup height of 60 gives y=450.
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
