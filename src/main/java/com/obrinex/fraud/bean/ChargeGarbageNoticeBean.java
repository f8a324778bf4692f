package com.obrinex.fraud.bean;

/**
 * 充电垃圾提醒配置 (chargeGarbageNoticeConfigs); all fields come from BaseChargeBean.
 */
public class ChargeGarbageNoticeBean extends BaseChargeBean {
}
