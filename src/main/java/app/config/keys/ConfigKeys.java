/*
 * Shared string keys, used among other things as Bundle argument names; ChannelFeedFragment stores
 * its channel id and tab type under baiduInfoFlowChannelId and tabType. As interface fields they
 * are implicitly public, static and final, so any class can read them directly.
 */
package app.config.keys;

import java.util.Arrays;
import java.util.List;

public interface ConfigKeys {

    String nativeInfoFlowCategoryId = "native_info_flow_category_id";
    String baiduInfoFlowChannelId = "baidu_info_flow_channel_id";

    String ongoingNotificationClickPosition = "ongoing_notification_click_position";

    String notificationReportEvent = "notification_report_event";
    String notificationIsButtonClick = "notification_is_button_click";
    String notificationPosition = "notification_position";

    String gameId = "game_id";
    String gameName = "game_name";
    String gameLogo = "game_logo";
    String tabType = "tab_type";
    String templateId = "template_id";
    String tabCount = "tab_count";

    String shortcutDialogCover = "shortcut_dialog_cover";
    String shortcutDialogTips = "shortcut_dialog_tips";
    String shortcutDialogBigButtonText = "shortcut_dialog_big_button_text";
    String shortcutDialogTitleText = "shortcut_dialog_title_text";
    String shortcutDialogParams = "shortcut_dialog_params";

    String shortcutForceOpenPermission = "shortcut_force_open_permission";
    String shortcutFirstShowDialogGameCenter = "shortcut_first_show_dialog_game_center";
    String shortcutFloatingTipsShowTimesGameCenter = "shortcut_floating_tips_show_times_game_center";

    String pullAliveTemplate = "pull_alive_template";
    String pullAliveTemplateA = "pull_alive_template_a";
    String pullAliveTemplateB = "pull_alive_template_b";
    String pullAliveTemplateC = "pull_alive_template_c";
    String pullAliveTemplateD = "pull_alive_template_d";
    String pullAliveTemplateE = "pull_alive_template_e";
    /**
     * Six template keys in a fixed order, the base key first and then A to E. Arrays.asList
     * returns a fixed-size list, so add or remove throws UnsupportedOperationException, while set
     * would replace an entry for every reader of this shared constant.
     */
    List<String> pullAliveTemplates = Arrays.asList(pullAliveTemplate, pullAliveTemplateA, pullAliveTemplateB, pullAliveTemplateC, pullAliveTemplateD, pullAliveTemplateE);

    String shortcutConfig = "shortcut_config";
}
