/*
 * Feed card that carries one Baidu native content item (IBasicCPUData) along with its display
 * text, image and layout flags, and reports an exposure event describing it. It extends
 * CardBaseBean and overrides the card type and the exposure hook. The data object must be set
 * through setBasicCPUData before onExposure runs, because that method reads its type without a
 * null check.
 */
package com.obrinex.fraud.feed.bean;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.google.gson.annotations.SerializedName;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

import app.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class CardBaiduAdBean extends CardBaseBean {

	@Override
	public int getCardType() {
		return 204;
	}

	public String title;

	/**
	 * Gson fills this field from the JSON key subtitle, not text.
	 */
	@SerializedName("subtitle")
	public String text;

	/**
	 * By default the divider line is shown, while hot tips, the top mark and video-channel mode
	 * are off until set.
	 */
	public boolean showLine = true;
	public boolean showHotTips = false;
	public boolean isShowTop = false;
	public boolean isVideoChannel = false;
	public int requestChannelId;
	public ImageBean image;
	public IBasicCPUData basicCPUData;

	public IBasicCPUData getBasicCPUData() {
		return basicCPUData;
	}

	public ImageBean getImage() {
		return image;
	}

	public int getRequestChannelId() {
		return requestChannelId;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public boolean isShowHotTips() {
		return showHotTips;
	}

	public boolean isShowLine() {
		return showLine;
	}

	public boolean isShowTop() {
		return isShowTop;
	}

	public boolean isVideoChannel() {
		return isVideoChannel;
	}

	@Override
	public void onExposure(String eventName, int cardType) {
		IBasicCPUData basicCPUData = getBasicCPUData();
		Map<String, String> map = new HashMap<>();
		map.put("card_type", String.valueOf(cardType));
		map.put("ad_local_position", String.valueOf(getLocalPosition()));
		map.put("ad_type", basicCPUData.getType());
		map.put("tab_channel_id", String.valueOf(getRequestChannelId()));
		map.put("adProvider", "百度内容广告");
		EventReporter.reportEvent(eventName, map);
	}

	public void setBasicCPUData(IBasicCPUData basicCPUData) {
		this.basicCPUData = basicCPUData;
	}

	public void setImage(ImageBean image) {
		this.image = image;
	}

	public void setRequestChannelId(int requestChannelId) {
		this.requestChannelId = requestChannelId;
	}

	public void setShowHotTips(boolean showHotTips) {
		this.showHotTips = showHotTips;
	}

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}

	public void setShowTop(boolean showTop) {
		isShowTop = showTop;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoChannel(boolean videoChannel) {
		isVideoChannel = videoChannel;
	}
}
