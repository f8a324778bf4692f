package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * The desk ad config (JSON key dcAdvertiseConfig). Nothing reads its fields.
 */
public class DeskAdConfig implements Serializable {
}
