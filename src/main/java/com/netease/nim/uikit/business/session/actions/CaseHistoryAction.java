/*
 * Chat-panel action that forwards each click to the writePatientsFiles method of the callback
 * registered through setOnCallBack, so setOnCallBack must run before any click.
 */
package com.netease.nim.uikit.business.session.actions;

//病例书写
public class CaseHistoryAction extends BaseAction {

    public onCallBack callBack;

    public CaseHistoryAction(int iconResId, int titleId){
        super(iconResId, titleId);
    }


    @Override
    public void onClick() {
        callBack.writePatientsFiles();
    }

    public void setOnCallBack(onCallBack call){
        this.callBack=call;
    }

    public interface onCallBack{
        void writePatientsFiles();
    }
}
