/*
 * Holds a reply whose payload is a two-level tree of entries. Each top-level DataBean carries cmd,
 * id, name, parent_id and rule, plus a list of ChildrenBean entries with the same fields. Plain
 * getters and setters fill and read every field. The nesting is held only by the children list:
 * parent_id is a stored value that nothing here checks against any id.
 */
package com.dranorio.zygk.model;

import java.util.List;

/**
 * 权限列表实体
 */

public class PermissionInfo {

    private String msgid;
    private int ret;
    private String msg;
    /**
     * Top level of the tree; stays null until setData is called.
     */
    private List<DataBean> data;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One top-level entry; the children hang directly below it.
     */
    public static class DataBean {

        private String cmd;
        private int id;
        private String name;
        /**
         * The underscore is kept in the field and in the getParent_id/setParent_id accessors. When
         * read by Gson, the field name is the JSON key, so renaming the field changes which key
         * fills it.
         */
        private int parent_id;
        private String rule;
        /**
         * May be null or empty for an entry with no children. ChildrenBean has no children field,
         * so the tree never goes deeper than two levels.
         */
        private List<ChildrenBean> children;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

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

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Same fields as DataBean except children, so entries at this level are always leaves.
         */
        public static class ChildrenBean {

            private String cmd;
            private int id;
            private String name;
            private int parent_id;
            private String rule;

            public String getCmd() {
                return cmd;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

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

            public int getParent_id() {
                return parent_id;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }
        }
    }
}
