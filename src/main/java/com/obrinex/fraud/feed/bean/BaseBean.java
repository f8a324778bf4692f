/*
 * Common status fields of a server response (a status, an info message and an error code), held as
 * public strings that can be read or set directly or through the accessors; the feed response
 * beans extend it.
 */
package com.obrinex.fraud.feed.bean;

public class BaseBean {

    public String resp_status;
    public String resp_info;
    public String errorCode;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getResp_info() {
        return this.resp_info;
    }

    public String getResp_status() {
        return this.resp_status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setResp_info(String resp_info) {
        this.resp_info = resp_info;
    }

    public void setResp_status(String resp_status) {
        this.resp_status = resp_status;
    }
}
