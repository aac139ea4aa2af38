/*
 * Holds one item change for prop logs: the id, the amount, and the counts before and after. Each
 * field is set separately.
 */
package com.zeus.analytics.api.entity;

public class PropsInfo {
    private String propsId;
    private int propsNum;
    private int beforeNum;
    private int afterNum;

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setPropsNum(int propsNum) {
        this.propsNum = propsNum;
    }

    public void setBeforeNum(int beforeNum) {
        this.beforeNum = beforeNum;
    }

    public void setAfterNum(int afterNum) {
        this.afterNum = afterNum;
    }

    @Override
    public String toString() {
        // For id gem, amount 5, before 10 and after 15, this gives gem:5(10->15); unset fields
        // print as null or 0.
        return propsId + ":" + propsNum + "(" + beforeNum + "->" + afterNum + ")";
    }
}
