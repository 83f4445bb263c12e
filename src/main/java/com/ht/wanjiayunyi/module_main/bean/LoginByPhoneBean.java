/*
 * Holds a login result: code, msg and success beside data, which nests a ListBean with three
 * parts. LoginInfoBean and RegisterInfoBean each carry only one token string. They are distinct
 * classes with the same shape, so code reading a token must choose which one it wants. DocInfoBean
 * holds the doctor's profile and status values as received, and nothing here validates or converts
 * them. Every level from getData() down can be null when unset, so reading a token needs checks at
 * data, list and the chosen info bean.
 */
package com.ht.wanjiayunyi.module_main.bean;

/** Response of login/login and login/loginByPass: data.list{loginInfo, registerInfo, docInfo}. */
public class LoginByPhoneBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called. The primitive code and success fields read 0 and false when
     * never set.
     */
    private LoginByPhoneData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public LoginByPhoneData getData() {
        return data;
    }

    public void setData(LoginByPhoneData data) {
        this.data = data;
    }

    public static class LoginByPhoneData {
        /**
         * Despite its name, this is one ListBean object, not a collection, so it is read with
         * getList() and never iterated.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * loginInfo, registerInfo and docInfo are set independently, so any one of them can be
             * null while the others are present.
             */
            private LoginInfoBean loginInfo;
            private RegisterInfoBean registerInfo;
            private DocInfoBean docInfo;

            public LoginInfoBean getLoginInfo() {
                return loginInfo;
            }

            public void setLoginInfo(LoginInfoBean loginInfo) {
                this.loginInfo = loginInfo;
            }

            public RegisterInfoBean getRegisterInfo() {
                return registerInfo;
            }

            public void setRegisterInfo(RegisterInfoBean registerInfo) {
                this.registerInfo = registerInfo;
            }

            public DocInfoBean getDocInfo() {
                return docInfo;
            }

            public void setDocInfo(DocInfoBean docInfo) {
                this.docInfo = docInfo;
            }

            /**
             * Holds only a token. RegisterInfoBean has the same single field but is a separate
             * type, so an instance of one cannot be assigned where the other is expected.
             */
            public static class LoginInfoBean {
                private String token;

                public String getToken() {
                    return token;
                }

                public void setToken(String token) {
                    this.token = token;
                }
            }

            public static class RegisterInfoBean {
                private String token;

                public String getToken() {
                    return token;
                }

                public void setToken(String token) {
                    this.token = token;
                }
            }

            /**
             * The doctor's profile. Identifiers such as doctor_id, netHospital_id and
             * netdept_childId are strings, so compare them with equals, not ==, and expect null
             * when absent.
             */
            public static class DocInfoBean {
                private String doctor_id;
                private String name;
                private String tel;
                private String id_card;
                private String doctor_title;
                private String photoDoc;
                private String netHospital_id;
                private String netHospital_name;
                /**
                 * netdept_name, netdept_child and netdept_childId are three separate strings, and
                 * nothing here keeps the name and the id in step.
                 */
                private String netdept_name;
                private String netdept_child;
                private String netdept_childId;
                /**
                 * is_pass is kept as a String, unlike the int status fields below, so it must be
                 * compared with equals and can be null.
                 */
                private String is_pass;
                /**
                 * sign_status, workStatus, messageStatus and firstLogin are primitive ints that
                 * read 0 when never set, so a 0 cannot be told apart from a missing value.
                 */
                private int sign_status;
                private String openid;
                private int workStatus;
                private int messageStatus;
                private int firstLogin;

                public String getDoctor_id() {
                    return doctor_id;
                }

                public void setDoctor_id(String doctor_id) {
                    this.doctor_id = doctor_id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }

                public String getId_card() {
                    return id_card;
                }

                public void setId_card(String id_card) {
                    this.id_card = id_card;
                }

                public String getDoctor_title() {
                    return doctor_title;
                }

                public void setDoctor_title(String doctor_title) {
                    this.doctor_title = doctor_title;
                }

                public String getPhotoDoc() {
                    return photoDoc;
                }

                public void setPhotoDoc(String photoDoc) {
                    this.photoDoc = photoDoc;
                }

                public String getNetHospital_id() {
                    return netHospital_id;
                }

                public void setNetHospital_id(String netHospital_id) {
                    this.netHospital_id = netHospital_id;
                }

                public String getNetHospital_name() {
                    return netHospital_name;
                }

                public void setNetHospital_name(String netHospital_name) {
                    this.netHospital_name = netHospital_name;
                }

                public String getNetdept_name() {
                    return netdept_name;
                }

                public void setNetdept_name(String netdept_name) {
                    this.netdept_name = netdept_name;
                }

                public String getNetdept_child() {
                    return netdept_child;
                }

                public void setNetdept_child(String netdept_child) {
                    this.netdept_child = netdept_child;
                }

                public String getNetdept_childId() {
                    return netdept_childId;
                }

                public void setNetdept_childId(String netdept_childId) {
                    this.netdept_childId = netdept_childId;
                }

                public String getIs_pass() {
                    return is_pass;
                }

                public void setIs_pass(String is_pass) {
                    this.is_pass = is_pass;
                }

                public int getSign_status() {
                    return sign_status;
                }

                public void setSign_status(int sign_status) {
                    this.sign_status = sign_status;
                }

                public String getOpenid() {
                    return openid;
                }

                public void setOpenid(String openid) {
                    this.openid = openid;
                }

                public int getWorkStatus() {
                    return workStatus;
                }

                public void setWorkStatus(int workStatus) {
                    this.workStatus = workStatus;
                }

                public int getMessageStatus() {
                    return messageStatus;
                }

                public void setMessageStatus(int messageStatus) {
                    this.messageStatus = messageStatus;
                }

                /**
                 * Returns the stored primitive directly, which is 0 for an instance whose setter
                 * was never called.
                 */
                public int getFirstLogin() {
                    return firstLogin;
                }

                public void setFirstLogin(int firstLogin) {
                    this.firstLogin = firstLogin;
                }
            }
        }
    }
}
