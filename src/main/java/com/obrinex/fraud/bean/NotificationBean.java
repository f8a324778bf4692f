/*
 * Holds one push notification as Gson parses it from JSON. Several server keys reach fields with
 * different names through @SerializedName, so the Java name and the JSON key often differ. Most
 * content comes in numbered slots, where the unsuffixed field is slot one and the suffixes 2 to 4
 * are the others, so icons, titles, landing targets, display windows, pictures and scroll
 * intervals line up by suffix. Every field is public and also has a plain getter and setter, so
 * both routes read and write the same storage. Field initializers give defaults that stay when the
 * JSON leaves a key out, and clone makes a shallow copy.
 */
package com.obrinex.fraud.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 推送通知数据
 *
 * @see MultipleIconNoticeBean
 */
public class NotificationBean implements Serializable, Cloneable {

    /**
     * Separate from notificationId: this value comes from the JSON key id, while notificationId
     * comes from noticeId and has its own default.
     */
    public int id;//推送内容id
    public int noticeType;//通知类型
    public int adType;//广告类型
    public int adStyle;//广告样式
    /**
     * Defaults to 5. Gson builds the object through the implicit no-arg constructor, so this value
     * stays whenever the JSON lacks priorLevel and is overwritten when the key is present.
     */
    public int priorLevel = 5;//优先级
    /**
     * Read from the JSON key noticeId, not notificationId. When that key is absent the field keeps
     * 1236, so every notice parsed without it carries that same id.
     */
    @SerializedName("noticeId")
    public int notificationId = 1236;//通知id
    public String titleContent;//标题，内容
    public int noticeTemplateType;//通知模板类型
    /**
     * First of four icon slots. iconInfo2 to iconInfo4 have the same type and the same suffix
     * numbering as title2 to title4.
     */
    public ImageBean iconInfo;
    public ImageBean iconInfo2;
    public ImageBean iconInfo3;
    public ImageBean iconInfo4;
    /**
     * Slot-one title. Nothing in this class ties it to titleContent, which is stored on its own.
     */
    public String title;
    public String title2;
    public String title3;
    public String title4;
    /**
     * Landing type for icon/title slot one. Unlike the icon and title fields, this group spells
     * out the 1 suffix, running iconTitleLandingType1 to iconTitleLandingType4, next to
     * iconTitleLandingUrl1 to iconTitleLandingUrl4.
     */
    public int iconTitleLandingType1;
    /**
     * The JSON key landingType fills this field, so slot one of the landing types is clickType,
     * and slots two and three are landingType2 and landingType3 under their own keys.
     */
    @SerializedName("landingType")
    public int clickType;//跳转类型
    public int landingType2;
    public int landingType3;
    public int iconTitleLandingType2;
    public int iconTitleLandingType3;
    public int iconTitleLandingType4;
    /**
     * Taken from the JSON key buttonLandingType. Its getter and setter use the Java name
     * mainLandingType.
     */
    @SerializedName("buttonLandingType")
    public int mainLandingType;//主按钮落地方式
    /**
     * The JSON key landingUrl lands here, while landingUrl2 and landingUrl3 keep their own names,
     * so the three URL slots are clickUrl, landingUrl2 and landingUrl3.
     */
    @SerializedName("landingUrl")
    public String clickUrl;//跳转链接
    public String landingParam;//落地页参数
    public String landingUrl2;
    public String landingUrl3;
    public String iconTitleLandingUrl1;
    public String iconTitleLandingUrl2;
    public String iconTitleLandingUrl3;
    public String iconTitleLandingUrl4;
    /**
     * Filled from buttonLandingUrl. Nothing in this class requires mainLandingType and this URL to
     * be set together.
     */
    @SerializedName("buttonLandingUrl")
    public String mainLandingUrl;//主按钮落地页url
    /**
     * Null when the JSON has no iconDetails key, because nothing here creates an empty list. Java
     * serialization of this bean also needs MultipleIconNoticeBean to be Serializable, or writing
     * it throws NotSerializableException.
     */
    public List<MultipleIconNoticeBean> iconDetails;
    /**
     * Holds integer codes exactly as sent. The meaning of each code is decided by the code that
     * reads the list.
     */
    public List<Integer> expandScene;//扩展场景
    /**
     * Because the field itself carries the is prefix, its getter is isOpenSplash() and
     * setOpenSplash assigns it without this, the parameter being named openSplash.
     */
    public boolean isOpenSplash;//是否开启开屏
    public boolean activeApp;//是否激活app
    public boolean openSuspension;//开启悬浮提示：是/否
    public boolean blockDeveloper;//开启屏蔽开发者模式：是/否
    /**
     * The only boolean here that starts true. A payload must send false explicitly to turn it off,
     * while every other flag in this class is false when its key is absent.
     */
    public boolean blockDeveloperConnectComputer = true;//开启屏蔽开发者模式连接电脑
    public boolean openAppBlacklist;//开启应用黑名单：是/否
    /**
     * Filled from the JSON key titleColor and kept as the raw string; the getter and setter follow
     * the field's own spelling, getTitleKeyWorldColor.
     */
    @SerializedName("titleColor")
    public String titleKeyWorldColor;//标题关键词颜色
    /**
     * Filled from the JSON key subtitleColor and stored as sent, with no parsing into a color
     * value in this class.
     */
    @SerializedName("subtitleColor")
    public String subtitleKeywordColor;//副标题关键词颜色
    /**
     * Scroll interval for slot one, read from circleTimeInterval. Slots two to four read
     * circleTimeInterval2 to circleTimeInterval4, so renaming a JSON key means changing the
     * matching annotation.
     */
    @SerializedName("circleTimeInterval")
    public int tipsInterval;//滚动提示时间间隔
    @SerializedName("circleTimeInterval2")
    public int tipsInterval2;
    @SerializedName("circleTimeInterval3")
    public int tipsInterval3;
    @SerializedName("circleTimeInterval4")
    public int tipsInterval4;
    public String subtitle;//副标题
    /**
     * Null when absent. Like iconDetails, its element type must be Serializable for Java
     * serialization of this bean to succeed.
     */
    public List<SpecialNoticeBean> specialNotices;//特殊推送
    public int from;//通知来源
    public int noticeInterval;//通知间隔时间
    /**
     * Stored as int, while the icon effective and end times are long, so values cannot move
     * between the two groups without a cast.
     */
    public int noticeStartTime;//通知开始时间
    public int noticeEndTime;//通知结束时间
    public ImageBean picInfo;
    @SerializedName("picInfo2")
    public ImageBean picInfo2;
    @SerializedName("picInfo3")
    public ImageBean picInfo3;
    @SerializedName("picInfo4")
    public ImageBean picInfo4;
    public List<Integer> displayUserStatus;//展示的用户状态
    /**
     * Slot-one icon window, together with iconEndTime and displayTime. Slots two to four repeat
     * the same long, long, int triple with their suffix.
     */
    public long iconEffectiveTime;//icon生效时间
    public long iconEndTime;//icon失效时间
    public int displayTime;//展示时间
    public long iconEffectiveTime2;
    public long iconEndTime2;
    public int displayTime2;
    public long iconEffectiveTime3;
    public long iconEndTime3;
    public int displayTime3;
    public long iconEffectiveTime4;
    public long iconEndTime4;
    public int displayTime4;
    /**
     * Defaults to 3 when suspensionTime is missing from the JSON; Gson matches the key to the
     * field name because there is no annotation.
     */
    public int suspensionTime =3;
    public boolean openNoticeVoice;//开启播放语音
    public boolean messageVoice;//是否进行语音播报
    public boolean messageCenterDisplay;//是否在消息中显示
    public boolean noticeBoardDisplay;//素材在展板是否显示
    /**
     * A plain int: a missing imagePosition key and an explicit 0 both leave it at 0, so the two
     * cases cannot be told apart afterwards.
     */
    public int imagePosition;
    public int adId;
    public String buttonText;
    public String buttonColor;
    public String buttonBackgroundColor;
    /**
     * Read from the JSON key buttonFrameColor and exposed under the name buttonStrokeColor through
     * its getter and setter.
     */
    @SerializedName("buttonFrameColor")
    public String buttonStrokeColor;
    public boolean openAd;//是否显示广告
    public String singleButtonText;//单按钮文字
    /**
     * Integer codes as sent, null when absent. The list is held by reference, so any code holding
     * it sees later changes.
     */
    public List<Integer> effectiveCondition;//生效条件
    public String titleKeyword;//标题关键词
    public String buttonText2;//第2个按钮文字
    public String buttonText3;//第3个按钮文字
    public String subtitleKeyword;//副标题关键词



    /**
     * The accessors read and write the public fields directly, with no checks or copying. Gson
     * fills the fields by reflection without calling any setter, so logic added to a setter would
     * not run for parsed data.
     */
    public String getButtonText2() {
        return buttonText2;
    }

    public void setButtonText2(String buttonText2) {
        this.buttonText2 = buttonText2;
    }

    public String getButtonText3() {
        return buttonText3;
    }

    public void setButtonText3(String buttonText3) {
        this.buttonText3 = buttonText3;
    }

    public String getSingleButtonText() {
        return singleButtonText;
    }

    public void setSingleButtonText(String singleButtonText) {
        this.singleButtonText = singleButtonText;
    }

    /**
     * Returns the stored list itself, or null, so changes made through it show up in this bean and
     * in any shallow clone that shares it.
     */
    public List<Integer> getEffectiveCondition() {
        return effectiveCondition;
    }

    public void setEffectiveCondition(List<Integer> effectiveCondition) {
        this.effectiveCondition = effectiveCondition;
    }

    public boolean isOpenAd() {
        return openAd;
    }

    public void setOpenAd(boolean openAd) {
        this.openAd = openAd;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public String getButtonStrokeColor() {
        return buttonStrokeColor;
    }

    public void setButtonStrokeColor(String buttonStrokeColor) {
        this.buttonStrokeColor = buttonStrokeColor;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public boolean isMessageCenterDisplay() {
        return messageCenterDisplay;
    }

    public void setMessageCenterDisplay(boolean messageCenterDisplay) {
        this.messageCenterDisplay = messageCenterDisplay;
    }

    public boolean isMessageVoice() {
        return messageVoice;
    }

    public void setMessageVoice(boolean messageVoice) {
        this.messageVoice = messageVoice;
    }

    public boolean isNoticeBoardDisplay() {
        return noticeBoardDisplay;
    }

    public void setNoticeBoardDisplay(boolean noticeBoardDisplay) {
        this.noticeBoardDisplay = noticeBoardDisplay;
    }

    public boolean isOpenNoticeVoice() {
        return openNoticeVoice;
    }

    public void setOpenNoticeVoice(boolean openNoticeVoice) {
        this.openNoticeVoice = openNoticeVoice;
    }

    public int getSuspensionTime() {
        return suspensionTime;
    }

    public void setSuspensionTime(int suspensionTime) {
        this.suspensionTime = suspensionTime;
    }

    public String getLandingUrl2() {
        return landingUrl2;
    }

    public void setLandingUrl2(String landingUrl2) {
        this.landingUrl2 = landingUrl2;
    }

    public String getLandingUrl3() {
        return landingUrl3;
    }

    public void setLandingUrl3(String landingUrl3) {
        this.landingUrl3 = landingUrl3;
    }

    public long getIconEffectiveTime2() {
        return iconEffectiveTime2;
    }

    public void setIconEffectiveTime2(long iconEffectiveTime2) {
        this.iconEffectiveTime2 = iconEffectiveTime2;
    }

    public long getIconEndTime2() {
        return iconEndTime2;
    }

    public void setIconEndTime2(long iconEndTime2) {
        this.iconEndTime2 = iconEndTime2;
    }

    public int getDisplayTime2() {
        return displayTime2;
    }

    public void setDisplayTime2(int displayTime2) {
        this.displayTime2 = displayTime2;
    }

    public long getIconEffectiveTime3() {
        return iconEffectiveTime3;
    }

    public void setIconEffectiveTime3(long iconEffectiveTime3) {
        this.iconEffectiveTime3 = iconEffectiveTime3;
    }

    public long getIconEndTime3() {
        return iconEndTime3;
    }

    public void setIconEndTime3(long iconEndTime3) {
        this.iconEndTime3 = iconEndTime3;
    }

    public int getDisplayTime3() {
        return displayTime3;
    }

    public void setDisplayTime3(int displayTime3) {
        this.displayTime3 = displayTime3;
    }

    public long getIconEffectiveTime4() {
        return iconEffectiveTime4;
    }

    public void setIconEffectiveTime4(long iconEffectiveTime4) {
        this.iconEffectiveTime4 = iconEffectiveTime4;
    }

    public long getIconEndTime4() {
        return iconEndTime4;
    }

    public void setIconEndTime4(long iconEndTime4) {
        this.iconEndTime4 = iconEndTime4;
    }

    public int getDisplayTime4() {
        return displayTime4;
    }

    public void setDisplayTime4(int displayTime4) {
        this.displayTime4 = displayTime4;
    }

    /**
     * Returns the live list, or null when the key was absent. A clone shares this same list.
     */
    public List<Integer> getDisplayUserStatus() {
        return displayUserStatus;
    }

    public void setDisplayUserStatus(List<Integer> displayUserStatus) {
        this.displayUserStatus = displayUserStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getPriorLevel() {
        return priorLevel;
    }

    public void setPriorLevel(int priorLevel) {
        this.priorLevel = priorLevel;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public int getNoticeTemplateType() {
        return noticeTemplateType;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged in
     * noticeTemplateType.
     */
    public void setNoticeTemplateType(int notificationTemplateType) {
        this.noticeTemplateType = notificationTemplateType;
    }

    public ImageBean getIconInfo() {
        return iconInfo;
    }

    public void setIconInfo(ImageBean iconInfo) {
        this.iconInfo = iconInfo;
    }

    /**
     * Returns the value that arrived under the JSON key landingType.
     */
    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * Returns what the JSON sent as landingUrl. The second and third URLs have their own getters,
     * getLandingUrl2 and getLandingUrl3.
     */
    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getLandingParam() {
        return landingParam;
    }

    public void setLandingParam(String landingParam) {
        this.landingParam = landingParam;
    }

    public List<Integer> getExpandScene() {
        return expandScene;
    }

    public void setExpandScene(List<Integer> expandScene) {
        this.expandScene = expandScene;
    }

    public boolean isOpenSplash() {
        return isOpenSplash;
    }

    public void setOpenSplash(boolean openSplash) {
        isOpenSplash = openSplash;
    }

    public boolean isOpenSuspension() {
        return openSuspension;
    }

    public void setOpenSuspension(boolean openSuspension) {
        this.openSuspension = openSuspension;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public void setBlockDeveloper(boolean blockDeveloper) {
        this.blockDeveloper = blockDeveloper;
    }

    public boolean isBlockDeveloperConnectComputer() {
        return blockDeveloperConnectComputer;
    }

    public void setBlockDeveloperConnectComputer(boolean blockDeveloperConnectComputer) {
        this.blockDeveloperConnectComputer = blockDeveloperConnectComputer;
    }

    public boolean isActiveApp() {
        return activeApp;
    }

    public void setActiveApp(boolean activeApp) {
        this.activeApp = activeApp;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public void setOpenAppBlacklist(boolean openAppBlacklist) {
        this.openAppBlacklist = openAppBlacklist;
    }

    /**
     * Returns the string parsed from the JSON key titleColor.
     */
    public String getTitleKeyWorldColor() {
        return titleKeyWorldColor;
    }

    public void setTitleKeyWorldColor(String titleKeyWorldColor) {
        this.titleKeyWorldColor = titleKeyWorldColor;
    }

    public String getSubtitleKeywordColor() {
        return subtitleKeywordColor;
    }

    public void setSubtitleKeywordColor(String subtitleKeywordColor) {
        this.subtitleKeywordColor = subtitleKeywordColor;
    }

    /**
     * Returns the value parsed from circleTimeInterval. The numbered getters return
     * circleTimeInterval2 to circleTimeInterval4.
     */
    public int getTipsInterval() {
        return tipsInterval;
    }

    public void setTipsInterval(int tipsInterval) {
        this.tipsInterval = tipsInterval;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<SpecialNoticeBean> getSpecialNotices() {
        return specialNotices;
    }

    public void setSpecialNotices(List<SpecialNoticeBean> specialNotices) {
        this.specialNotices = specialNotices;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getNoticeInterval() {
        return noticeInterval;
    }

    public void setNoticeInterval(int noticeInterval) {
        this.noticeInterval = noticeInterval;
    }

    public int getNoticeStartTime() {
        return noticeStartTime;
    }

    public void setNoticeStartTime(int noticeStartTime) {
        this.noticeStartTime = noticeStartTime;
    }

    public int getNoticeEndTime() {
        return noticeEndTime;
    }

    public void setNoticeEndTime(int noticeEndTime) {
        this.noticeEndTime = noticeEndTime;
    }

    public int getTipsInterval2() {
        return tipsInterval2;
    }

    public void setTipsInterval2(int tipsInterval2) {
        this.tipsInterval2 = tipsInterval2;
    }

    public int getTipsInterval3() {
        return tipsInterval3;
    }

    public void setTipsInterval3(int tipsInterval3) {
        this.tipsInterval3 = tipsInterval3;
    }

    public int getTipsInterval4() {
        return tipsInterval4;
    }

    public void setTipsInterval4(int tipsInterval4) {
        this.tipsInterval4 = tipsInterval4;
    }

    public ImageBean getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(ImageBean picInfo) {
        this.picInfo = picInfo;
    }

    public ImageBean getPicInfo2() {
        return picInfo2;
    }

    public void setPicInfo2(ImageBean picInfo2) {
        this.picInfo2 = picInfo2;
    }

    public ImageBean getPicInfo3() {
        return picInfo3;
    }

    public void setPicInfo3(ImageBean picInfo3) {
        this.picInfo3 = picInfo3;
    }

    public ImageBean getPicInfo4() {
        return picInfo4;
    }

    public void setPicInfo4(ImageBean picInfo4) {
        this.picInfo4 = picInfo4;
    }

    public ImageBean getIconInfo2() {
        return iconInfo2;
    }

    public void setIconInfo2(ImageBean iconInfo2) {
        this.iconInfo2 = iconInfo2;
    }

    public long getIconEffectiveTime() {
        return iconEffectiveTime;
    }

    public void setIconEffectiveTime(long iconEffectiveTime) {
        this.iconEffectiveTime = iconEffectiveTime;
    }

    public long getIconEndTime() {
        return iconEndTime;
    }

    public void setIconEndTime(long iconEndTime) {
        this.iconEndTime = iconEndTime;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * Returns the stored list, not a copy, and null if the payload had no iconDetails.
     */
    public List<MultipleIconNoticeBean> getIconDetails() {
        return iconDetails;
    }

    public void setIconDetails(List<MultipleIconNoticeBean> iconDetails) {
        this.iconDetails = iconDetails;
    }

    public ImageBean getIconInfo3() {
        return iconInfo3;
    }

    public void setIconInfo3(ImageBean iconInfo3) {
        this.iconInfo3 = iconInfo3;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleKeyword() {
        return titleKeyword;
    }

    public void setTitleKeyword(String titleKeyword) {
        this.titleKeyword = titleKeyword;
    }

    public String getSubtitleKeyword() {
        return subtitleKeyword;
    }

    public void setSubtitleKeyword(String subtitleKeyword) {
        this.subtitleKeyword = subtitleKeyword;
    }

    /**
     * Returns 1236 unless the JSON carried noticeId or setNotificationId changed it.
     */
    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public ImageBean getIconInfo4() {
        return iconInfo4;
    }

    public void setIconInfo4(ImageBean iconInfo4) {
        this.iconInfo4 = iconInfo4;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public int getLandingType2() {
        return landingType2;
    }

    public void setLandingType2(int landingType2) {
        this.landingType2 = landingType2;
    }

    public int getLandingType3() {
        return landingType3;
    }

    public void setLandingType3(int landingType3) {
        this.landingType3 = landingType3;
    }

    public int getIconTitleLandingType1() {
        return iconTitleLandingType1;
    }

    public void setIconTitleLandingType1(int iconTitleLandingType1) {
        this.iconTitleLandingType1 = iconTitleLandingType1;
    }

    public int getIconTitleLandingType2() {
        return iconTitleLandingType2;
    }

    public void setIconTitleLandingType2(int iconTitleLandingType2) {
        this.iconTitleLandingType2 = iconTitleLandingType2;
    }

    public int getIconTitleLandingType3() {
        return iconTitleLandingType3;
    }

    public void setIconTitleLandingType3(int iconTitleLandingType3) {
        this.iconTitleLandingType3 = iconTitleLandingType3;
    }

    public int getIconTitleLandingType4() {
        return iconTitleLandingType4;
    }

    public void setIconTitleLandingType4(int iconTitleLandingType4) {
        this.iconTitleLandingType4 = iconTitleLandingType4;
    }

    public String getIconTitleLandingUrl1() {
        return iconTitleLandingUrl1;
    }

    public void setIconTitleLandingUrl1(String iconTitleLandingUrl1) {
        this.iconTitleLandingUrl1 = iconTitleLandingUrl1;
    }

    public String getIconTitleLandingUrl2() {
        return iconTitleLandingUrl2;
    }

    public void setIconTitleLandingUrl2(String iconTitleLandingUrl2) {
        this.iconTitleLandingUrl2 = iconTitleLandingUrl2;
    }

    public String getIconTitleLandingUrl3() {
        return iconTitleLandingUrl3;
    }

    public void setIconTitleLandingUrl3(String iconTitleLandingUrl3) {
        this.iconTitleLandingUrl3 = iconTitleLandingUrl3;
    }

    public String getIconTitleLandingUrl4() {
        return iconTitleLandingUrl4;
    }

    public void setIconTitleLandingUrl4(String iconTitleLandingUrl4) {
        this.iconTitleLandingUrl4 = iconTitleLandingUrl4;
    }

    /**
     * Returns the value parsed from buttonLandingType.
     */
    public int getMainLandingType() {
        return mainLandingType;
    }

    public void setMainLandingType(int mainLandingType) {
        this.mainLandingType = mainLandingType;
    }

    public String getMainLandingUrl() {
        return mainLandingUrl;
    }

    public void setMainLandingUrl(String mainLandingUrl) {
        this.mainLandingUrl = mainLandingUrl;
    }

    /**
     * Uses Object.clone, which copies each field value. Primitives become independent, and
     * reassigning a String or list field on the copy leaves the original alone, but ImageBean
     * objects and lists are shared, so adding to the copy's iconDetails also changes the
     * original's. Since the class implements Cloneable, super.clone does not throw, yet callers
     * must still catch or declare CloneNotSupportedException because the signature lists it.
     */
    @NonNull
    @Override
    public NotificationBean clone() throws CloneNotSupportedException {
        // Object.clone returns an object of the runtime class, so the cast succeeds, and for a
        // subclass the result is that subclass.
        return (NotificationBean) super.clone();
    }
}
