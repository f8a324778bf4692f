package com.obrinex.fraud.bean;

/**
 * 桌面弹窗 (DeskNoticePlusConfigBean.deskNotices); same shape as NoticeBean.
 */
public class DeskNoticeBean extends NoticeBean {
}
