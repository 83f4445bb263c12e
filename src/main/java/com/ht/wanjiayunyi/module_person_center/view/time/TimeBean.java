/*
 * One column of the weekly visit grid: the day label, a flag for each am, pm and wm slot, and the
 * price text for each slot.
 */
package com.ht.wanjiayunyi.module_person_center.view.time;

import java.io.Serializable;

public class TimeBean implements Serializable {
    public String weekDay;
    public int week;
    public  boolean checkAM=false;
    public  boolean checkPM=false;
    public  boolean checkWM=false;
    public  String amPrice="";
    public  String pmPrice="";
    public  String wmPrice="";
}
