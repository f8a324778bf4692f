package com.obrinex.fraud.bean;

/**
 * 锁屏信息流配置 (lockScreenFeedConfigs); all fields come from BaseChargeBean.
 */
public class LockScreenFeedBean extends BaseChargeBean {
}
