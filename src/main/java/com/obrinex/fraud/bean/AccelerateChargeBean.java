package com.obrinex.fraud.bean;

/**
 * 加速充电配置 (accelerateChargeConfigs); all fields come from BaseChargeBean.
 */
public class AccelerateChargeBean extends BaseChargeBean {
}
