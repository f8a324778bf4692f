package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * A special notice (NotificationBean.specialNotices). Nothing reads its fields.
 */
public class SpecialNoticeBean implements Serializable {
}
