package com.obrinex.fraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 权限弹窗配置 (ConfigBean.permissionNoticeConfig).
 */
public class PermissionNoticeConfig implements Serializable {

    public List<PermissionNoticesBean> permissionNotices;
}
