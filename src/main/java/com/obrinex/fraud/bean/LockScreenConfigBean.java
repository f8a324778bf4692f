package com.obrinex.fraud.bean;

/**
 * 充电锁屏配置 (chargeLockScreenConfigs); all fields come from BaseChargeBean.
 */
public class LockScreenConfigBean extends BaseChargeBean {
}
