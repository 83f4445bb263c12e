/*
 * Holds the envelope with DoctorCommentData: a total, a list of tag strings and a list of
 * comments. Each comment carries its own head image, text, time and star level, and a nested
 * FamilyInfoBean with a name. There are only getters and setters, with no logic.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

import java.util.List;

/** Response of Personalcenter/getCommentList: {total, tags, list} of patient comments. */
public class DoctorCommentBean {
    private int code;
    private String msg;
    private boolean success;
    private DoctorCommentData data;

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

    public DoctorCommentData getData() {
        return data;
    }

    public void setData(DoctorCommentData data) {
        this.data = data;
    }

    public static class DoctorCommentData {
        /**
         * Read apart from the list; nothing here ties it to the list's size.
         */
        private int total;
        /**
         * Plain strings, with no count or id for each tag.
         */
        private List<String> tags;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String iconHead;
            private String content;
            /**
             * Kept as the server's text, with no date parsing here.
             */
            private String createdTime;
            /**
             * Reads 0 when the key is missing, so a missing rating looks the same as a 0 rating.
             */
            private int starLevel;
            /**
             * Null when the comment has no familyInfo, so getFamilyInfo().getName() needs a null
             * check first.
             */
            private FamilyInfoBean familyInfo;

            public String getIconHead() {
                return iconHead;
            }

            public void setIconHead(String iconHead) {
                this.iconHead = iconHead;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public int getStarLevel() {
                return starLevel;
            }

            public void setStarLevel(int starLevel) {
                this.starLevel = starLevel;
            }

            public FamilyInfoBean getFamilyInfo() {
                return familyInfo;
            }

            public void setFamilyInfo(FamilyInfoBean familyInfo) {
                this.familyInfo = familyInfo;
            }

            /**
             * Carries only a name.
             */
            public static class FamilyInfoBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
