package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * One icon of a multi-icon notice (NotificationBean.iconDetails). Nothing reads its fields.
 */
public class MultipleIconNoticeBean implements Serializable {
}
