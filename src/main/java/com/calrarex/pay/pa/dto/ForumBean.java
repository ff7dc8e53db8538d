/*
 * Groups the forum entry types. ForumPostsBean is filled by parsing and read through its getters;
 * its only setter is setPid. The nested tag types hold a name and a colour string. GameTagInfo
 * also has an id. ForumExtBean and ForumProfilePostUserInfoBean have no fields.
 */
package com.calrarex.pay.pa.dto;

/**
 * Forum entries as the forum server sends them (field names are the JSON keys).
 */
public class ForumBean {

    public static class ForumPostsBean {
        private int pid;
        private int uid;
        private String message;
        private String cdn_url;
        private String subject;

        /**
         * setPid is the one setter in this type, so pid is the only value that can be changed
         * after parsing.
         */
        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getPid() {
            return pid;
        }

        public int getUid() {
            return uid;
        }

        public String getMessage() {
            return message;
        }

        public String getCdn_url() {
            return cdn_url;
        }

        public String getSubject() {
            return subject;
        }

        public static class TagInfo {
            private String name;
            private String color;

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }
        }
    }

    public static class GameInfo {

        public static class GameTagInfo {
            private String id;
            private String name;
            private String color;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }
        }
    }

    public static class ForumExtBean {
    }

    public static class ForumProfilePostUserInfoBean {
    }
}
