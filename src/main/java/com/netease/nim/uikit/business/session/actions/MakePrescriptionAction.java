/*
 * Chat-panel action that forwards each click to the registered callback's writePatientsFiles, the
 * same shape as CaseHistoryAction; setOnCallBack must run before any click.
 */
package com.netease.nim.uikit.business.session.actions;

//开处方 BaseAction
public class MakePrescriptionAction extends BaseAction {

    public onCallBack callBack;

    public MakePrescriptionAction(int iconResId, int titleId) {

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
