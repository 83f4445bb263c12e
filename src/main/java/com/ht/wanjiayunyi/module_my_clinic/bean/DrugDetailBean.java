/*
 * Holds one drug detail response as plain getter/setter beans. An envelope carries code, success
 * and msg, together with a single DrugDetailData object rather than a list, and a ParamBean
 * holding one pzwh string. Every DrugDetailData field except the int id is a String, and each has
 * one getter and one setter that store and return the value unchanged. Nothing parses, trims or
 * validates, so unset values surface as null, or as 0 for id.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

public class DrugDetailBean {

    /**
     * Reads as 0 when unset because it is primitive. success separately defaults to false, and
     * nothing keeps the two consistent.
     */
    private int code;
    private boolean success;
    private String msg;
    /**
     * A single object; getData returns null when it was never set, so check it before reading any
     * detail accessor.
     */
    private DrugDetailData data;
    private ParamBean param;

    public int getCode() {
        return code;
    }

    /**
     * Stores any int as given, negatives included, with no range check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DrugDetailData getData() {
        return data;
    }

    /**
     * Accepts null, which clears the detail object so that later getData calls return null.
     */
    public void setData(DrugDetailData data) {
        this.data = data;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * This pzwh is a separate field from the pzwh in DrugDetailData. Setting one never updates the
     * other, and nothing checks that they agree.
     */
    public static class ParamBean {
        private String pzwh;

        public String getPzwh() {
            return pzwh;
        }

        public void setPzwh(String pzwh) {
            this.pzwh = pzwh;
        }
    }

    /**
     * All 33 fields have a matching getter and setter pair, but the accessors are not in
     * declaration order, so look them up by name.
     */
    public static class DrugDetailData {
        /**
         * The only non-String field; as an int it reads as 0 when unset and can never hold null.
         */
        private int id;
        private String name;
        /**
         * Stored as text with no date parsing, so any date handling belongs to the caller.
         */
        private String created_time;
        private String tym;
        private String spm;
        private String hypy;
        private String pzwh;
        private String ypfl;
        private String ypxz;
        private String xgjb;
        private String xz;
        private String cc;
        private String blfy;
        private String yfyl;
        private String jj;
        private String zysx;
        private String yfjprqfnyy;
        private String etyy;
        private String yldx;
        private String yxq;
        private String ywgl;
        private String ywm;
        private String bz;
        private String zylb;
        private String source;
        private String zxbz;
        private String yddlx;
        private String ywxhzy;
        private String lryy;
        private String scqy;
        private String zycf;
        private String syz;
        private String gg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public String getTym() {
            return tym;
        }

        public void setTym(String tym) {
            this.tym = tym;
        }

        public String getSpm() {
            return spm;
        }

        public void setSpm(String spm) {
            this.spm = spm;
        }

        public String getHypy() {
            return hypy;
        }

        public void setHypy(String hypy) {
            this.hypy = hypy;
        }

        public String getPzwh() {
            return pzwh;
        }

        public void setPzwh(String pzwh) {
            this.pzwh = pzwh;
        }

        public String getYpfl() {
            return ypfl;
        }

        public void setYpfl(String ypfl) {
            this.ypfl = ypfl;
        }

        /**
         * Here the accessor order departs from the declarations: scqy, zycf, syz and gg are
         * declared last, but their accessors sit among the earlier ones.
         */
        public String getScqy() {
            return scqy;
        }

        public void setScqy(String scqy) {
            this.scqy = scqy;
        }

        public String getYpxz() {
            return ypxz;
        }

        public void setYpxz(String ypxz) {
            this.ypxz = ypxz;
        }

        public String getXgjb() {
            return xgjb;
        }

        public void setXgjb(String xgjb) {
            this.xgjb = xgjb;
        }

        public String getXz() {
            return xz;
        }

        public void setXz(String xz) {
            this.xz = xz;
        }

        public String getZycf() {
            return zycf;
        }

        public void setZycf(String zycf) {
            this.zycf = zycf;
        }

        public String getSyz() {
            return syz;
        }

        public void setSyz(String syz) {
            this.syz = syz;
        }


        public String getGg() {
            return gg;
        }

        public void setGg(String gg) {
            this.gg = gg;
        }

        public String getBlfy() {
            return blfy;
        }

        public void setBlfy(String blfy) {
            this.blfy = blfy;
        }

        public String getYfyl() {
            return yfyl;
        }

        public void setYfyl(String yfyl) {
            this.yfyl = yfyl;
        }

        public String getJj() {
            return jj;
        }

        public void setJj(String jj) {
            this.jj = jj;
        }

        public String getZysx() {
            return zysx;
        }

        public void setZysx(String zysx) {
            this.zysx = zysx;
        }

        public String getYfjprqfnyy() {
            return yfjprqfnyy;
        }

        public void setYfjprqfnyy(String yfjprqfnyy) {
            this.yfjprqfnyy = yfjprqfnyy;
        }

        public String getEtyy() {
            return etyy;
        }

        public void setEtyy(String etyy) {
            this.etyy = etyy;
        }

        public String getLryy() {
            return lryy;
        }

        public void setLryy(String lryy) {
            this.lryy = lryy;
        }

        public String getYwxhzy() {
            return ywxhzy;
        }

        public void setYwxhzy(String ywxhzy) {
            this.ywxhzy = ywxhzy;
        }

        public String getYldx() {
            return yldx;
        }

        public void setYldx(String yldx) {
            this.yldx = yldx;
        }

        public String getYddlx() {
            return yddlx;
        }

        public void setYddlx(String yddlx) {
            this.yddlx = yddlx;
        }

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        public String getYxq() {
            return yxq;
        }

        public void setYxq(String yxq) {
            this.yxq = yxq;
        }

        public String getYwm() {
            return ywm;
        }

        public void setYwm(String ywm) {
            this.ywm = ywm;
        }

        public String getYwgl() {
            return ywgl;
        }

        public void setYwgl(String ywgl) {
            this.ywgl = ywgl;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getZylb() {
            return zylb;
        }

        public void setZylb(String zylb) {
            this.zylb = zylb;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getZxbz() {
            return zxbz;
        }

        public void setZxbz(String zxbz) {
            this.zxbz = zxbz;
        }
    }
}
