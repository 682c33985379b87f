/*
 * Declares no fields of its own and a DataBean with no fields. The only holder of data is
 * ChildrensBean, which pairs a name string with a num string through plain getters and setters.
 */
package com.dranorio.zygk.model;

/**
 * 其他费用实体
 */

public class ElseCostInfo {

    public static class DataBean {

        public static class ChildrensBean {

            private String name;
            private String num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
