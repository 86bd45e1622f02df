/*
 * Wraps a single group name for a request. equals and hashCode depend only on that name, so two
 * requests with the same name, or both with a null name, compare equal.
 */
package com.elveza.crmapp.data.bean;

public class GroupAddOperateReq {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GroupAddOperateReq(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GroupAddOperateReq{" +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupAddOperateReq that = (GroupAddOperateReq) o;

        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which matches equals treating two null names as equal.
        return name != null ? name.hashCode() : 0;
    }
}
