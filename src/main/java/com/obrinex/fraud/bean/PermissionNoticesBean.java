package com.obrinex.fraud.bean;

/**
 * One permission notice of PermissionNoticeConfig; type is its trigger code. Same shape as
 * NoticeBean, of which it uses id, type, the texts, coverUrl, deepLinkUrl, displayTimes and
 * noticeInterval; dialogType 1 is PermissionNoticeDialog, 2 PermissionNoticeDialog2.
 */
public class PermissionNoticesBean extends NoticeBean {
}
