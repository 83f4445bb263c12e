/*
 * Chat-panel action that passes its fixed constructor type code to the registered callback on each
 * click, so one callback can tell several buttons apart.
 */
package com.netease.nim.uikit.business.session.actions;

public class FunctionAction extends BaseAction {

    public onCallBack callBack;
    private int type;

    public FunctionAction(int iconResId, int titleId, int type){
        super(iconResId, titleId);
        this.type = type;
    }


    @Override
    public void onClick() {
        callBack.callBack(type);
    }

    public void setOnCallBack(onCallBack call){
        this.callBack=call;
    }

    public interface onCallBack{
        void callBack(int type);
    }
}
