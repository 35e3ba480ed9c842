/*
 * Plain holder for one notice: ids, status, message type, teacher name and several timing values,
 * all kept as long. Two values exist in two spellings, createTime/createtime and endTime/endtime.
 * Each spelling is a separate field with its own getter and setter. Each holds only what was set
 * under that exact name, and neither is copied into the other.
 */
package com.xh.feedback.bean;

public class MessageNoticeBean {

    /**
     * Kept apart from createtime below. Setting one leaves the other unchanged.
     */
    long createTime;
    long createtime;
    int messageType;
    /**
     * Kept apart from endTime below. A reader must choose which of the two to use.
     */
    long endtime;
    long endTime;
    /**
     * Held as a long, unlike the String ids in the feedback beans.
     */
    long id;
    long forbidDay;
    long persistday;
    long readingtime;
    long starttime;
    int status;
    long studentid;
    String teacherName;
    long teacherid;

    /**
     * Takes all fourteen values by position, and thirteen of them are numbers. The paired
     * spellings sit next to each other (createTime then createtime, endtime then endTime), so
     * swapping them compiles without error.
     */
    public MessageNoticeBean(long createTime, long createtime, int messageType, long endtime, long endTime, long id, long forbidDay, long persistday, long readingtime, long starttime, int status, long studentid, String teacherName, long teacherid) {
        this.createTime = createTime;
        this.createtime = createtime;
        this.messageType = messageType;
        this.endtime = endtime;
        this.endTime = endTime;
        this.id = id;
        this.forbidDay = forbidDay;
        this.persistday = persistday;
        this.readingtime = readingtime;
        this.starttime = starttime;
        this.status = status;
        this.studentid = studentid;
        this.teacherName = teacherName;
        this.teacherid = teacherid;
    }

    /**
     * Leaves every number at 0 and teacherName null.
     */
    public MessageNoticeBean() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    /**
     * Reads only endTime. A value stored through setEndtime is not returned here.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getForbidDay() {
        return forbidDay;
    }

    public void setForbidDay(long forbidDay) {
        this.forbidDay = forbidDay;
    }

    public long getPersistday() {
        return persistday;
    }

    public void setPersistday(long persistday) {
        this.persistday = persistday;
    }

    public long getReadingtime() {
        return readingtime;
    }

    public void setReadingtime(long readingtime) {
        this.readingtime = readingtime;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStudentid() {
        return studentid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(long teacherid) {
        this.teacherid = teacherid;
    }
}
