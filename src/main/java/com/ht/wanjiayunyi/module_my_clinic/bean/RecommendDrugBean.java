/*
 * Nests the recommendation two levels deep, so reading info needs null checks on both data and
 * info.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

public class RecommendDrugBean {

    public int code;
    public String msg;
    public boolean success;
    public RecommendDrugData data;

    public static class RecommendDrugData {
        public RecommendDrugInfo info;

        public static class RecommendDrugInfo {
            public String drugUseValue;//每次用量
            public String recommendRoute;//给药途径
            public String recommendRouteId;//给药ID
            public String recommendFrequency;//每日次数
            public String recommendFrequencyId;//每日次数ID
            /**
             * A boxed Double, so it can be null; unboxing a null into a double throws
             * NullPointerException.
             */
            public Double frequencyValue;//药理作用天数
        }
    }
}
