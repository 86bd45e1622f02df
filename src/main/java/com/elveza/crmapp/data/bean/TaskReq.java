/*
 * Request object that holds one taskEid as a String, set in the constructor and readable or
 * replaceable through its accessors.
 */
package com.elveza.crmapp.data.bean;

public class TaskReq {
    private String taskEid;
    @Override
    public String toString() {
        return "TaskReq{" +
                "taskEid='" + taskEid + '\'' +
                '}';
    }
    public TaskReq(String taskEid){
        this.taskEid = taskEid;
    }

    public String getTaskEid() {
        return taskEid;
    }

    public void setTaskEid(String taskEid) {
        this.taskEid = taskEid;
    }
}
