/*
 * Carries one instruction record for a car as a mutable bean: record and car ids, parameter type,
 * name, value, times, completion time and result, with a toString for logging.
 */
package com.norrerix.cheweishi.bean;

public class OfflineInstruction {

    /**
     * Numeric fields are Integer wrappers, so any of them may be null when a record leaves it out;
     * unboxing such a value into an int throws NullPointerException.
     */
    private Integer recordID;
    private Integer carID;
    private Integer paramType;
    private String paramName;
    private String paramValue;
    private Integer paramTimes;
    /**
     * Completion time is kept as the raw string given to the setter, with no parsing or format
     * check.
     */
    private String completeDt;
    private Integer paramRet;


    public Integer getRecordID() {
        return recordID;
    }

    public void setRecordID(Integer recordID) {
        this.recordID = recordID;
    }

    public Integer getCarID() {
        return carID;
    }

    public void setCarID(Integer carID) {
        this.carID = carID;
    }

    public Integer getParamType() {
        return paramType;
    }

    public void setParamType(Integer paramType) {
        this.paramType = paramType;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public Integer getParamTimes() {
        return paramTimes;
    }

    public void setParamTimes(Integer paramTimes) {
        this.paramTimes = paramTimes;
    }

    public String getCompleteDt() {
        return completeDt;
    }

    public void setCompleteDt(String completeDt) {
        this.completeDt = completeDt;
    }

    public Integer getParamRet() {
        return paramRet;
    }

    public void setParamRet(Integer paramRet) {
        this.paramRet = paramRet;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null name prints as
        // paramName='null' while a null count prints paramTimes=null.
        return "OfflineInstruction{" +
                "recordID=" + recordID +
                ", carID=" + carID +
                ", paramType=" + paramType +
                ", paramName='" + paramName + '\'' +
                ", paramValue='" + paramValue + '\'' +
                ", paramTimes=" + paramTimes +
                ", completeDt='" + completeDt + '\'' +
                ", paramRet=" + paramRet +
                '}';
    }
}
