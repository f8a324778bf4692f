/*
 * Defines only public static final constants: five consecutive int codes and a long run of String
 * keys, grouped under section comments by screen or feature. Each String value is its own constant
 * name in lower case, so the name tells you the exact key text, and no two keys share a value.
 * Every initializer is a compile-time constant, so javac copies the values into each class that
 * reads them. A changed value only reaches those callers once they are recompiled too.
 */
package app.report;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * though, so callers read the constants through the class name and never need an instance.
 */
public class ReportKeys {

	/*********************************** 面板 ****************************************/
	public final static int CODE_101 = 101;
	/**
	 * The int codes run 101 through 105 with no gaps or repeats, so each can be a distinct case
	 * label in a switch on an int. A new code must take an unused number, because two equal case
	 * labels in one switch fail to compile.
	 */
	public final static int CODE_102 = 102;
	public final static int CODE_103 = 103;
	public final static int CODE_104 = 104;
	public final static int CODE_105 = 105;

	/*********************************** 公共 ****************************************/
	public static final String REPORT_APPLICATION_START = "report_application_start";
	/**
	 * Keys in this shared section carry either the report_ or the mz_report_ prefix, and the
	 * prefix is part of the value. A key reading report_deeplink_click would therefore never equal
	 * MZ_REPORT_DEEPLINK_CLICK under equals or a String switch.
	 */
	public static final String MZ_REPORT_DEEPLINK_CLICK = "mz_report_deeplink_click";
	public static final String REPORT_REQUEST_AD_APP_LIST = "report_request_ad_app_list";

	/**
	 * REPORT_REQUEST_CONFIG and the mm_request_config_success keys below are separate strings with
	 * no tie between them in this class. Any pairing of a request key with an outcome key has to
	 * be made by the code that uses them.
	 */
	public static final String REPORT_REQUEST_CONFIG = "report_request_config";
	public static final String REPORT_CLICK_FEEDBACK = "report_click_feedback";

	/**
	 * This field is written final static, not static final. Java gives modifier order no meaning,
	 * so it behaves like its neighbours and is inlined the same way.
	 */
	public final static String REPORT_HAS_INSTALL_APP_PERMISSION = "report_has_install_app_permission"; // 安装未知应用权限上报

	/**
	 * The mm_ keys form a third prefix family. MM_REQUEST_CONFIG_SUCCESS_NOT_WORK is
	 * MM_REQUEST_CONFIG_SUCCESS plus a suffix, so a startsWith test on the shorter key matches
	 * both, while equals keeps them apart.
	 */
	public static final String MM_ACTIVE = "mm_active";
	public static final String MM_REQUEST_CONFIG_SUCCESS = "mm_request_config_success";
	public static final String MM_REQUEST_CONFIG_SUCCESS_NOT_WORK = "mm_request_config_success_not_work";
	public static final String MM_NEW_USER = "mm_new_user";
	public static final String MM_UPDATE_USER = "mm_update_user";

	/**
	 * The usb and adb keys are two unrelated single values. Like the rest of this section, they
	 * are not grouped with any request, show or click stages.
	 */
	public static final String REPORT_USB_CONNECTED = "report_usb_connected";
	public static final String REPORT_ADB_ENABLE = "report_adb_enable";

	/*********************************** 锁屏 ****************************************/
	public static final String REPORT_LOCK_AD_REQUEST = "report_lock_ad_request";
	/**
	 * REPORT_LOCK_AD_REQUEST2 is a key in its own right, not a variant of REPORT_LOCK_AD_REQUEST.
	 * A trailing 2 recurs on many request keys in this class, and every such pair is two distinct
	 * strings that never compare equal.
	 */
	public static final String REPORT_LOCK_AD_REQUEST2 = "report_lock_ad_request2";
	public static final String REPORT_LOCK_AD_REQUESTING_DISMISS = "report_lock_ad_requesting_dismiss";

	/**
	 * The lock-screen ad keys name stages from request and result through show and click, then
	 * download and install. The class only declares the names and enforces no order among them.
	 */
	public static final String REPORT_LOCK_AD_REQUEST_RESULT = "report_lock_ad_request_result";
	public static final String REPORT_LOCK_AD_SHOW = "report_lock_ad_show";
	public static final String REPORT_LOCK_AD_CLICK = "report_lock_ad_click";

	/**
	 * The home-key and app-open keys sit in the same lock-screen ad group as the request and show
	 * keys. They carry no stage number, so nothing in the value marks where they fall in that
	 * sequence.
	 */
	public static final String REPORT_LOCK_AD_HOME_KEY_CLICK = "report_lock_ad_home_key_click";
	public static final String REPORT_LOCK_AD_APP_OPEN ="report_lock_ad_app_open";
	public static final String REPORT_LOCK_AD_START_DOWNLOAD = "report_lock_ad_start_download";

	/**
	 * Downloaded, installed and screen-off complete the lock-screen ad group. Each key shares the
	 * report_lock_ad_ prefix, which lets a prefix test on that string pick out this whole group,
	 * as long as no other key starts the same way.
	 */
	public static final String REPORT_LOCK_AD_DOWNLOADED = "report_lock_ad_downloaded";
	public static final String REPORT_LOCK_AD_INSTALLED = "report_lock_ad_installed";
	public static final String REPORT_LOCK_AD_SCREEN_OFF = "report_lock_ad_screen_off";

	/**
	 * Both settings keys sit under the lock-screen heading but carry a settings segment instead of
	 * lock_ad. The section comments group declarations for readers only and have no effect on any
	 * value.
	 */
	public static final String REPORT_SETTINGS_LOCK_SCREEN_SWITCH = "report_settings_lock_screen_switch";
	public static final String REPORT_SETTINGS_SHOW = "report_settings_show";

	/*********************************** 垃圾清理 ****************************************/
	public static final String REPORT_RUBBISH_RESULT_SINGLE_AD_REQUEST_START = "report_rubbish_result_single_ad_request_start"; //垃圾清理结果页单条广告请求
	/**
	 * The rubbish-cleaning single-ad keys for start, end, exposure and click are declared here.
	 * The matching REPORT_RUBBISH_RESULT_SINGLE_AD_REQUEST_START2 is declared further down inside
	 * the 垃圾清理 block, so any search for this ad slot's full set has to cover both places.
	 */
	public static final String REPORT_RUBBISH_RESULT_SINGLE_AD_REQUEST_END = "report_rubbish_result_single_ad_request_end"; //垃圾清理结果页单条广告结果
	public static final String REPORT_RUBBISH_RESULT_SINGLE_AD_EXPOSURE = "report_rubbish_result_single_ad_exposure"; //垃圾清理结果页单条广告展示
	public static final String REPORT_RUBBISH_RESULT_SINGLE_AD_CLICK = "report_rubbish_result_single_ad_click";	//垃圾清理结果页单条广告点击

	/*********************************** 面板 ****************************************/
	public static final String REPORT_LIVING_PAGE = "report_living_page";
	/**
	 * This second 面板 header repeats the first one's text, and the same header appears again later
	 * with no keys after it. Section headers therefore cannot be relied on to find a single block.
	 */
	public static final String REPORT_LIVE_STATUS = "report_live_status";

	/**
	 * These scanner and scan-result keys have no feature segment. The per-feature blocks further
	 * down use the same suffixes with the feature name inserted after the prefix. For example,
	 * REPORT_SCAN_RESULT_CLICK_BACK here pairs with REPORT_VIRUS_SCAN_RESULT_CLICK_BACK in the
	 * virus block.
	 */
	public static final String REPORT_SCANNER_CLICK_HOME = "report_scanner_click_home";
	public static final String REPORT_SCANNER_CLICK_BACK = "report_scanner_click_back";
	public static final String REPORT_SCANNER_CLICK_BACK_BUTTON = "report_scanner_click_back_button";
	public static final String REPORT_SCAN_RESULT_CLICK_HOME = "report_scan_result_click_home";
	public static final String REPORT_SCAN_RESULT_CLICK_BACK = "report_scan_result_click_back";
	public static final String REPORT_FULLSCREEN_AD_CLICK_HOME = "report_fullscreen_ad_click_home";
	public static final String REPORT_FULLSCREEN_AD_CLICK_BACK = "report_fullscreen_ad_click_back";
	/**
	 * Two exposure-fail keys appear here, one for the fullscreen ad and one for the single ad.
	 * They differ from the three AD_SHOW_FAIL keys below in word order as well as wording, so
	 * neither family can be derived from the other by a pattern.
	 */
	public static final String REPORT_FULLSCREEN_AD_EXPOSURE_FAIL = "report_fullscreen_ad_exposure_fail";
	public static final String REPORT_PLACEHOLDER_AD_EXPOSURE = "report_placeholder_ad_exposure";
	public static final String REPORT_PLACEHOLDER_AD_CLICK = "report_placeholder_ad_click";
	public static final String REPORT_SINGLE_AD_EXPOSURE_FAIL = "report_single_ad_exposure_fail";
	/**
	 * The three REPORT_AD_SHOW_FAIL_ keys differ only in their last segment. A key built by
	 * joining that prefix with a placement name equals a declared value only when the tail is
	 * exactly desk_notice, feed_spot or charging_lock_screen.
	 */
	public static final String REPORT_AD_SHOW_FAIL_DESK_NOTICE = "report_ad_show_fail_desk_notice";
	public static final String REPORT_AD_SHOW_FAIL_FEED_SPOT = "report_ad_show_fail_feed_spot";
	public static final String REPORT_AD_SHOW_FAIL_CHARGING_LOCK_SCREEN = "report_ad_show_fail_charging_lock_screen";

	/**
	 * The black-list keys cover remove, add and an already-in state as three separate values. Like
	 * the other strings here, each is matched case-sensitively, so REPORT_IN_BLACK_LIST never
	 * equals an upper-case spelling of the same words.
	 */
	public final static String REPORT_REMOVE_FROM_BLACK_LIST = "report_remove_from_black_list";
	public final static String REPORT_ADD_TO_BLACK_LIST = "report_add_to_black_list";
	public final static String REPORT_IN_BLACK_LIST = "report_in_black_list";
	/**
	 * This app block includes REPORT_APP_SCAN_COMPLETE, a suffix that the rubbish, memory, virus,
	 * network and cooling blocks lack. Among the feature blocks only the system block has it, so
	 * code that loops over features expecting a complete key finds one only for app and system.
	 */
	public final static String REPORT_APP_SCAN_SCANNING = "report_app_scan_scanning";
	public final static String REPORT_APP_SCAN_COMPLETE = "report_app_scan_complete";
	public final static String REPORT_APP_SCAN_RESULT_SHOW = "report_app_scan_result_show";
	public final static String REPORT_APP_SCAN_RESULT_CLICK_HOME = "report_app_scan_result_click_home";
	public final static String REPORT_APP_SCAN_RESULT_CLICK_BACK = "report_app_scan_result_click_back";
	public final static String REPORT_APP_SCAN_RESULT_CLICK_BACK_BUTTON = "report_app_scan_result_click_back_button";
	/**
	 * Only one home-key variant exists for this app flow, on the scanning stage. Home on the
	 * scanner stage has no key here, so such an event has no key of its own in this block.
	 */
	public final static String REPORT_APP_SCANNING_CLICK_HOME = "report_app_scanning_click_home";
	/**
	 * FULL_SCREEN, written as two words, is used for page show and close. FULLSCREEN, written as
	 * one word, is used for the ad keys below. REPORT_APP_FULL_SCREEN_SHOW and
	 * REPORT_APP_FULLSCREEN_AD_EXPOSURE are different strings, so each spelling must be copied
	 * exactly.
	 */
	public final static String REPORT_APP_FULL_SCREEN_SHOW = "report_app_full_screen_show";
	public final static String REPORT_APP_FULL_SCREEN_CLOSE = "report_app_full_screen_close";
	public final static String REPORT_APP_SCANNER_CLICK_BACK = "report_app_scanner_click_back";
	public final static String REPORT_APP_SCANNER_CLICK_BACK_BUTTON = "report_app_scanner_click_back_button";
	// 应用中心全屏广告
	public final static String REPORT_APP_FULLSCREEN_AD_REQUEST_START = "report_app_fullscreen_ad_request_start";
	/**
	 * The app fullscreen-ad group holds seven suffixes: REQUEST_START, REQUEST_START2,
	 * REQUEST_END, EXPOSURE, CLICK, CLICK_HOME and CLICK_BACK. The rubbish, memory, virus,
	 * network, cooling and system blocks each repeat all seven with their own feature segment, so
	 * a new feature block would need the same seven to line up with them.
	 */
	public final static String REPORT_APP_FULLSCREEN_AD_REQUEST_START2 = "report_app_fullscreen_ad_request_start2";
	public final static String REPORT_APP_FULLSCREEN_AD_REQUEST_END = "report_app_fullscreen_ad_request_end";
	public final static String REPORT_APP_FULLSCREEN_AD_EXPOSURE = "report_app_fullscreen_ad_exposure";
	public final static String REPORT_APP_FULLSCREEN_AD_CLICK = "report_app_fullscreen_ad_click";
	public final static String REPORT_APP_FULLSCREEN_AD_CLICK_HOME = "report_app_fullscreen_ad_click_home";
	public final static String REPORT_APP_FULLSCREEN_AD_CLICK_BACK = "report_app_fullscreen_ad_click_back";
	// 应用中心列表广告 app_result_single_ad
	public final static String REPORT_APP_RESULT_SINGLE_AD_REQUEST_START = "report_app_result_single_ad_request_start";
	/**
	 * The single-ad group uses five suffixes: REQUEST_START, REQUEST_START2, REQUEST_END, EXPOSURE
	 * and CLICK. The memory, virus, network, cooling and system blocks repeat all five. The
	 * rubbish set has the same five but is split across two places in the file.
	 */
	public final static String REPORT_APP_RESULT_SINGLE_AD_REQUEST_START2 = "report_app_result_single_ad_request_start2";
	public final static String REPORT_APP_RESULT_SINGLE_AD_REQUEST_END = "report_app_result_single_ad_request_end";
	public final static String REPORT_APP_RESULT_SINGLE_AD_EXPOSURE = "report_app_result_single_ad_exposure";
	public final static String REPORT_APP_RESULT_SINGLE_AD_CLICK = "report_app_result_single_ad_click";

	// 通知栏 --------------------------------
	// 开屏广告start ------------------
	public final static String REPORT_NOTIFICATION_SPLASH_PAGE_SHOW = "report_notification_splash_page_show";
	/**
	 * The notification splash group says AD_REQUEST, AD_REQUEST2 and AD_REQUEST_END rather than
	 * AD_REQUEST_START, START2 and END. Any lookup built on the _REQUEST_START pattern used
	 * elsewhere misses these keys.
	 */
	public final static String REPORT_NOTIFICATION_SPLASH_AD_REQUEST = "report_notification_splash_ad_request";
	public final static String REPORT_NOTIFICATION_SPLASH_AD_REQUEST2 = "report_notification_splash_ad_request2";
	public final static String REPORT_NOTIFICATION_SPLASH_AD_REQUEST_END = "report_notification_splash_ad_request_end";
	public final static String REPORT_NOTIFICATION_SPLASH_AD_SHOW = "report_notification_splash_ad_show";
	public final static String REPORT_NOTIFICATION_SPLASH_AD_CLICK = "report_notification_splash_ad_click";
	// 开屏广告end ------------------
	// 安全中心主页模块的全屏广告start ------------------
	public final static String REPORT_SCANNING_CLICK_HOME = "report_scanning_click_home";
	/**
	 * REPORT_SCANNING_CLICK_HOME and REPORT_SCAN_RESULT_CLICK_BACK_BUTTON belong with the
	 * unprefixed scan keys in the earlier 面板 block, even though they are declared under the
	 * notification heading. Where a key is declared changes nothing about its value.
	 */
	public final static String REPORT_SCAN_RESULT_CLICK_BACK_BUTTON = "report_scan_result_click_back_button";
	// 安全中心主页模块的全屏广告end ------------------
	// 垃圾清理start ------------------
	public final static String REPORT_RUBBISH_SCAN_SCANNING = "report_rubbish_scan_scanning";
	/**
	 * In every feature block the eight scan keys come in the same order. That order is scanning,
	 * scanner back button, scanner back, scanning home, result show, result home, result back
	 * button and result back, with the system block adding complete after scanning. Keeping to
	 * this order makes the blocks easy to compare line by line.
	 */
	public final static String REPORT_RUBBISH_SCANNER_CLICK_BACK_BUTTON = "report_rubbish_scanner_click_back_button";
	public final static String REPORT_RUBBISH_SCANNER_CLICK_BACK = "report_rubbish_scanner_click_back";
	public final static String REPORT_RUBBISH_SCANNING_CLICK_HOME = "report_rubbish_scanning_click_home";
	public final static String REPORT_RUBBISH_SCAN_RESULT_SHOW = "report_rubbish_scan_result_show";
	public final static String REPORT_RUBBISH_SCAN_RESULT_CLICK_HOME = "report_rubbish_scan_result_click_home";
	public final static String REPORT_RUBBISH_SCAN_RESULT_CLICK_BACK_BUTTON = "report_rubbish_scan_result_click_back_button";
	public final static String REPORT_RUBBISH_SCAN_RESULT_CLICK_BACK = "report_rubbish_scan_result_click_back";
	/**
	 * Here the rubbish FULL_SCREEN show and close keys come before the ad groups. In the virus,
	 * network, cooling and system blocks they come after the fullscreen-ad group. Declaration
	 * order has no effect on values or on how callers use them.
	 */
	public static final String REPORT_RUBBISH_FULL_SCREEN_SHOW = "report_rubbish_full_screen_show";
	public static final String REPORT_RUBBISH_FULL_SCREEN_CLOSE = "report_rubbish_full_screen_close";
	// 垃圾清理结果页单条广告
	public final static String REPORT_RUBBISH_RESULT_SINGLE_AD_REQUEST_START2 = "report_rubbish_result_single_ad_request_start2";
	// 垃圾清理全屏广告
	public final static String REPORT_RUBBISH_FULLSCREEN_AD_REQUEST_START = "report_rubbish_fullscreen_ad_request_start";
	/**
	 * REQUEST_START comes before START2 in the rubbish fullscreen group. In the memory, virus,
	 * network, cooling and system groups START2 is declared first. The two keys are independent
	 * either way.
	 */
	public final static String REPORT_RUBBISH_FULLSCREEN_AD_REQUEST_START2 = "report_rubbish_fullscreen_ad_request_start2";
	public final static String REPORT_RUBBISH_FULLSCREEN_AD_REQUEST_END = "report_rubbish_fullscreen_ad_request_end";
	public final static String REPORT_RUBBISH_FULLSCREEN_AD_EXPOSURE = "report_rubbish_fullscreen_ad_exposure";
	public final static String REPORT_RUBBISH_FULLSCREEN_AD_CLICK = "report_rubbish_fullscreen_ad_click";
	public final static String REPORT_RUBBISH_FULLSCREEN_AD_CLICK_HOME = "report_rubbish_fullscreen_ad_click_home";
	public final static String REPORT_RUBBISH_FULLSCREEN_AD_CLICK_BACK = "report_rubbish_fullscreen_ad_click_back";
	// 垃圾清理end ------------------

	// 内存优化start ----------------------
	public final static String REPORT_MEMORY_SCAN_SCANNING = "report_memory_scan_scanning";
	/**
	 * The memory block repeats the eight-key scan pattern with memory inserted after the prefix.
	 * For example, REPORT_MEMORY_SCAN_RESULT_CLICK_BACK_BUTTON lowercases to
	 * report_memory_scan_result_click_back_button, which is the full value.
	 */
	public final static String REPORT_MEMORY_SCANNER_CLICK_BACK_BUTTON = "report_memory_scanner_click_back_button";
	public final static String REPORT_MEMORY_SCANNER_CLICK_BACK = "report_memory_scanner_click_back";
	public final static String REPORT_MEMORY_SCANNING_CLICK_HOME = "report_memory_scanning_click_home";
	public final static String REPORT_MEMORY_SCAN_RESULT_SHOW = "report_memory_scan_result_show";
	public final static String REPORT_MEMORY_SCAN_RESULT_CLICK_HOME = "report_memory_scan_result_click_home";
	public final static String REPORT_MEMORY_SCAN_RESULT_CLICK_BACK_BUTTON = "report_memory_scan_result_click_back_button";
	public final static String REPORT_MEMORY_SCAN_RESULT_CLICK_BACK = "report_memory_scan_result_click_back";

	/**
	 * The memory FULL_SCREEN show and close keys come right after the scan keys and before both ad
	 * groups, the same position the rubbish block uses.
	 */
	public static final String REPORT_MEMORY_FULL_SCREEN_SHOW = "report_memory_full_screen_show";
	public static final String REPORT_MEMORY_FULL_SCREEN_CLOSE = "report_memory_full_screen_close";
	// 内存优化结果页单条广告
	public final static String REPORT_MEMORY_RESULT_SINGLE_AD_REQUEST_START2 = "report_memory_result_single_ad_request_start2";
	/**
	 * START2 comes before START in the memory single-ad group, the reverse of the app block's
	 * order. Both remain separate keys, and the remaining three suffixes follow in the usual
	 * order.
	 */
	public final static String REPORT_MEMORY_RESULT_SINGLE_AD_REQUEST_START = "report_memory_result_single_ad_request_start";
	public final static String REPORT_MEMORY_RESULT_SINGLE_AD_REQUEST_END = "report_memory_result_single_ad_request_end";
	public final static String REPORT_MEMORY_RESULT_SINGLE_AD_EXPOSURE = "report_memory_result_single_ad_exposure";
	public final static String REPORT_MEMORY_RESULT_SINGLE_AD_CLICK = "report_memory_result_single_ad_click";
	// 内存优化全屏广告
	public final static String REPORT_MEMORY_FULLSCREEN_AD_REQUEST_START2 = "report_memory_fullscreen_ad_request_start2";
	public final static String REPORT_MEMORY_FULLSCREEN_AD_REQUEST_START = "report_memory_fullscreen_ad_request_start";
	public final static String REPORT_MEMORY_FULLSCREEN_AD_REQUEST_END = "report_memory_fullscreen_ad_request_end";
	public final static String REPORT_MEMORY_FULLSCREEN_AD_EXPOSURE = "report_memory_fullscreen_ad_exposure";
	public final static String REPORT_MEMORY_FULLSCREEN_AD_CLICK = "report_memory_fullscreen_ad_click";
	public final static String REPORT_MEMORY_FULLSCREEN_AD_CLICK_HOME = "report_memory_fullscreen_ad_click_home";
	public final static String REPORT_MEMORY_FULLSCREEN_AD_CLICK_BACK = "report_memory_fullscreen_ad_click_back";
	// 内存优化end ----------------------

	// 病毒查杀start ----------------------
	public final static String REPORT_VIRUS_SCAN_SCANNING = "report_virus_scan_scanning";
	/**
	 * The virus scan keys match the memory block suffix for suffix, differing only in the virus
	 * segment. A change to the scan key set in one feature block is not mirrored anywhere else
	 * automatically.
	 */
	public final static String REPORT_VIRUS_SCANNER_CLICK_BACK_BUTTON = "report_virus_scanner_click_back_button";
	public final static String REPORT_VIRUS_SCANNER_CLICK_BACK = "report_virus_scanner_click_back";
	public final static String REPORT_VIRUS_SCANNING_CLICK_HOME = "report_virus_scanning_click_home";
	public final static String REPORT_VIRUS_SCAN_RESULT_SHOW = "report_virus_scan_result_show";
	public final static String REPORT_VIRUS_SCAN_RESULT_CLICK_HOME = "report_virus_scan_result_click_home";
	public final static String REPORT_VIRUS_SCAN_RESULT_CLICK_BACK_BUTTON = "report_virus_scan_result_click_back_button";
	public final static String REPORT_VIRUS_SCAN_RESULT_CLICK_BACK = "report_virus_scan_result_click_back";
	// 病毒查杀结果页单条广告
	public final static String REPORT_VIRUS_RESULT_SINGLE_AD_REQUEST_START2 = "report_virus_result_single_ad_request_start2";
	public final static String REPORT_VIRUS_RESULT_SINGLE_AD_REQUEST_START = "report_virus_result_single_ad_request_start";
	public final static String REPORT_VIRUS_RESULT_SINGLE_AD_REQUEST_END = "report_virus_result_single_ad_request_end";
	public final static String REPORT_VIRUS_RESULT_SINGLE_AD_EXPOSURE = "report_virus_result_single_ad_exposure";
	public final static String REPORT_VIRUS_RESULT_SINGLE_AD_CLICK = "report_virus_result_single_ad_click";
	// 病毒查杀全屏广告
	public final static String REPORT_VIRUS_FULLSCREEN_AD_REQUEST_START2 = "report_virus_fullscreen_ad_request_start2";
	public final static String REPORT_VIRUS_FULLSCREEN_AD_REQUEST_START = "report_virus_fullscreen_ad_request_start";
	public final static String REPORT_VIRUS_FULLSCREEN_AD_REQUEST_END = "report_virus_fullscreen_ad_request_end";
	public final static String REPORT_VIRUS_FULLSCREEN_AD_EXPOSURE = "report_virus_fullscreen_ad_exposure";
	public final static String REPORT_VIRUS_FULLSCREEN_AD_CLICK = "report_virus_fullscreen_ad_click";
	public final static String REPORT_VIRUS_FULLSCREEN_AD_CLICK_HOME = "report_virus_fullscreen_ad_click_home";
	public final static String REPORT_VIRUS_FULLSCREEN_AD_CLICK_BACK = "report_virus_fullscreen_ad_click_back";
	/**
	 * The virus FULL_SCREEN show and close keys close out the block after the fullscreen-ad keys
	 * and are written final static. Modifier order makes no difference, so they behave the same as
	 * the static final ones in other blocks.
	 */
	public final static String REPORT_VIRUS_FULL_SCREEN_SHOW = "report_virus_full_screen_show";
	public final static String REPORT_VIRUS_FULL_SCREEN_CLOSE = "report_virus_full_screen_close";
	// 病毒查杀end

	// 网络检测 start
	public final static String REPORT_NETWORK_SCAN_SCANNING = "report_network_scan_scanning";
	/**
	 * The network block follows the virus layout: eight scan keys, five single-ad keys, seven
	 * fullscreen-ad keys, then FULL_SCREEN show and close.
	 */
	public final static String REPORT_NETWORK_SCANNER_CLICK_BACK_BUTTON = "report_network_scanner_click_back_button";
	public final static String REPORT_NETWORK_SCANNER_CLICK_BACK = "report_network_scanner_click_back";
	public final static String REPORT_NETWORK_SCANNING_CLICK_HOME = "report_network_scanning_click_home";
	public final static String REPORT_NETWORK_SCAN_RESULT_SHOW = "report_network_scan_result_show";
	public final static String REPORT_NETWORK_SCAN_RESULT_CLICK_HOME = "report_network_scan_result_click_home";
	public final static String REPORT_NETWORK_SCAN_RESULT_CLICK_BACK_BUTTON = "report_network_scan_result_click_back_button";
	public final static String REPORT_NETWORK_SCAN_RESULT_CLICK_BACK = "report_network_scan_result_click_back";
	// 网络检测结果页单条广告
	public final static String REPORT_NETWORK_RESULT_SINGLE_AD_REQUEST_START2 = "report_network_result_single_ad_request_start2";
	public final static String REPORT_NETWORK_RESULT_SINGLE_AD_REQUEST_START = "report_network_result_single_ad_request_start";
	public final static String REPORT_NETWORK_RESULT_SINGLE_AD_REQUEST_END = "report_network_result_single_ad_request_end";
	public final static String REPORT_NETWORK_RESULT_SINGLE_AD_EXPOSURE = "report_network_result_single_ad_exposure";
	public final static String REPORT_NETWORK_RESULT_SINGLE_AD_CLICK = "report_network_result_single_ad_click";
	// 网络检测全屏广告
	public final static String REPORT_NETWORK_FULLSCREEN_AD_REQUEST_START2 = "report_network_fullscreen_ad_request_start2";
	public final static String REPORT_NETWORK_FULLSCREEN_AD_REQUEST_START = "report_network_fullscreen_ad_request_start";
	public final static String REPORT_NETWORK_FULLSCREEN_AD_REQUEST_END = "report_network_fullscreen_ad_request_end";
	public final static String REPORT_NETWORK_FULLSCREEN_AD_EXPOSURE = "report_network_fullscreen_ad_exposure";
	public final static String REPORT_NETWORK_FULLSCREEN_AD_CLICK = "report_network_fullscreen_ad_click";
	public final static String REPORT_NETWORK_FULLSCREEN_AD_CLICK_HOME = "report_network_fullscreen_ad_click_home";
	public final static String REPORT_NETWORK_FULLSCREEN_AD_CLICK_BACK = "report_network_fullscreen_ad_click_back";
	/**
	 * These two network keys switch back to the static final order. Together with the FULL_SCREEN
	 * pair in each other feature block, they form one show and close pair per feature.
	 */
	public static final String REPORT_NETWORK_FULL_SCREEN_SHOW = "report_network_full_screen_show";
	public static final String REPORT_NETWORK_FULL_SCREEN_CLOSE = "report_network_full_screen_close";
	// 网络检测end

	// 手机加速 start
	public final static String REPORT_COOLING_SCAN_SCANNING = "report_cooling_scan_scanning";
	/**
	 * The keys under the 手机加速 heading use a cooling segment. Callers must use the cooling
	 * spelling, since the heading text appears in no value.
	 */
	public final static String REPORT_COOLING_SCANNER_CLICK_BACK_BUTTON = "report_cooling_scanner_click_back_button";
	public final static String REPORT_COOLING_SCANNER_CLICK_BACK = "report_cooling_scanner_click_back";
	public final static String REPORT_COOLING_SCANNING_CLICK_HOME = "report_cooling_scanning_click_home";
	public final static String REPORT_COOLING_SCAN_RESULT_SHOW = "report_cooling_scan_result_show";
	public final static String REPORT_COOLING_SCAN_RESULT_CLICK_HOME = "report_cooling_scan_result_click_home";
	public final static String REPORT_COOLING_SCAN_RESULT_CLICK_BACK_BUTTON = "report_cooling_scan_result_click_back_button";
	public final static String REPORT_COOLING_SCAN_RESULT_CLICK_BACK = "report_cooling_scan_result_click_back";
	// 手机加速结果页单条广告
	public final static String REPORT_COOLING_RESULT_SINGLE_AD_REQUEST_START2 = "report_cooling_result_single_ad_request_start2";
	public final static String REPORT_COOLING_RESULT_SINGLE_AD_REQUEST_START = "report_cooling_result_single_ad_request_start";
	public final static String REPORT_COOLING_RESULT_SINGLE_AD_REQUEST_END = "report_cooling_result_single_ad_request_end";
	public final static String REPORT_COOLING_RESULT_SINGLE_AD_EXPOSURE = "report_cooling_result_single_ad_exposure";
	public final static String REPORT_COOLING_RESULT_SINGLE_AD_CLICK = "report_cooling_result_single_ad_click";
	// 手机加速全屏广告
	public final static String REPORT_COOLING_FULLSCREEN_AD_REQUEST_START2 = "report_cooling_fullscreen_ad_request_start2";
	public final static String REPORT_COOLING_FULLSCREEN_AD_REQUEST_START = "report_cooling_fullscreen_ad_request_start";
	public final static String REPORT_COOLING_FULLSCREEN_AD_REQUEST_END = "report_cooling_fullscreen_ad_request_end";
	public final static String REPORT_COOLING_FULLSCREEN_AD_EXPOSURE = "report_cooling_fullscreen_ad_exposure";
	public final static String REPORT_COOLING_FULLSCREEN_AD_CLICK = "report_cooling_fullscreen_ad_click";
	public final static String REPORT_COOLING_FULLSCREEN_AD_CLICK_HOME = "report_cooling_fullscreen_ad_click_home";
	public final static String REPORT_COOLING_FULLSCREEN_AD_CLICK_BACK = "report_cooling_fullscreen_ad_click_back";
	/**
	 * The cooling FULL_SCREEN pair closes the block, as in the virus, network and system blocks.
	 * The cooling block has no SCAN_COMPLETE key.
	 */
	public static final String REPORT_COOLING_FULL_SCREEN_SHOW = "report_cooling_full_screen_show";
	public static final String REPORT_COOLING_FULL_SCREEN_CLOSE = "report_cooling_full_screen_close";
	// 手机加速end


	// 手机系统提升 start
	public final static String REPORT_SYSTEM_SCAN_SCANNING = "report_system_scan_scanning";
	/**
	 * REPORT_SYSTEM_SCAN_COMPLETE is inserted after SCAN_SCANNING, giving the system block nine
	 * scan keys where the other feature blocks have eight. Apart from that, it matches them.
	 */
	public final static String REPORT_SYSTEM_SCAN_COMPLETE = "report_system_scan_complete";
	public final static String REPORT_SYSTEM_SCANNER_CLICK_BACK_BUTTON = "report_system_scanner_click_back_button";
	public final static String REPORT_SYSTEM_SCANNER_CLICK_BACK = "report_system_scanner_click_back";
	public final static String REPORT_SYSTEM_SCANNING_CLICK_HOME = "report_system_scanning_click_home";
	public final static String REPORT_SYSTEM_SCAN_RESULT_SHOW = "report_system_scan_result_show";
	public final static String REPORT_SYSTEM_SCAN_RESULT_CLICK_HOME = "report_system_scan_result_click_home";
	public final static String REPORT_SYSTEM_SCAN_RESULT_CLICK_BACK_BUTTON = "report_system_scan_result_click_back_button";
	public final static String REPORT_SYSTEM_SCAN_RESULT_CLICK_BACK = "report_system_scan_result_click_back";
	// 手机系统提升结果页单条广告
	public final static String REPORT_SYSTEM_RESULT_SINGLE_AD_REQUEST_START2 = "report_system_result_single_ad_request_start2";
	public final static String REPORT_SYSTEM_RESULT_SINGLE_AD_REQUEST_START = "report_system_result_single_ad_request_start";
	public final static String REPORT_SYSTEM_RESULT_SINGLE_AD_REQUEST_END = "report_system_result_single_ad_request_end";
	public final static String REPORT_SYSTEM_RESULT_SINGLE_AD_EXPOSURE = "report_system_result_single_ad_exposure";
	public final static String REPORT_SYSTEM_RESULT_SINGLE_AD_CLICK = "report_system_result_single_ad_click";
	// 手机系统提升全屏广告
	public final static String REPORT_SYSTEM_FULLSCREEN_AD_REQUEST_START2 = "report_system_fullscreen_ad_request_start2";
	public final static String REPORT_SYSTEM_FULLSCREEN_AD_REQUEST_START = "report_system_fullscreen_ad_request_start";
	public final static String REPORT_SYSTEM_FULLSCREEN_AD_REQUEST_END = "report_system_fullscreen_ad_request_end";
	public final static String REPORT_SYSTEM_FULLSCREEN_AD_EXPOSURE = "report_system_fullscreen_ad_exposure";
	public final static String REPORT_SYSTEM_FULLSCREEN_AD_CLICK = "report_system_fullscreen_ad_click";
	public final static String REPORT_SYSTEM_FULLSCREEN_AD_CLICK_HOME = "report_system_fullscreen_ad_click_home";
	public final static String REPORT_SYSTEM_FULLSCREEN_AD_CLICK_BACK = "report_system_fullscreen_ad_click_back";
	/**
	 * The system FULL_SCREEN show and close pair ends the last per-feature block. Everything after
	 * it breaks from the repeated layout and has to be read group by group.
	 */
	public static final String REPORT_SYSTEM_FULL_SCREEN_SHOW = "report_system_full_screen_show";
	public static final String REPORT_SYSTEM_FULL_SCREEN_CLOSE = "report_system_full_screen_close";
	// 手机系统提升end


	// 充电保护 start
	public final static String REPORT_CHARGE_PAGE_EXPOSURE = "report_charge_page_exposure";
	/**
	 * The two EXPOSURE_TIME keys are plain strings like the rest. This class holds no time values
	 * or units, only the key text.
	 */
	public final static String REPORT_CHARGE_PAGE_EXPOSURE_FAIL = "report_charge_page_exposure_fail";
	public final static String REPORT_CHARGE_PAGE_CLOSE = "report_charge_page_close";
	public final static String REPORT_CHARGE_BUTTON_CLICK = "report_charge_button_click";
	public final static String REPORT_CHARGE_PAGE_EXPOSURE_TIME = "report_charge_page_exposure_time";
	public final static String REPORT_CHARGE_PAGE_TO_AD_EXPOSURE_TIME = "report_charge_page_to_ad_exposure_time";
	// 大图广告
	public final static String REPORT_CHARGE_BIG_IMG_AD_REQUEST_START2 = "report_charge_big_img_ad_request_start2";
	/**
	 * The charge big-image ad group has REQUEST_START2, REQUEST_START, EXPOSURE, CLICK and a bare
	 * END. It has no REQUEST_END, so pattern code expecting _REQUEST_END finds nothing for this
	 * group.
	 */
	public final static String REPORT_CHARGE_BIG_IMG_AD_REQUEST_START = "report_charge_big_img_ad_request_start";
	public final static String REPORT_CHARGE_BIG_IMG_AD_EXPOSURE = "report_charge_big_img_ad_exposure";
	public final static String REPORT_CHARGE_BIG_IMG_AD_CLICK = "report_charge_big_img_ad_click";
	public final static String REPORT_CHARGE_BIG_IMG_AD_END = "report_charge_big_img_ad_end";
	// 充电保护end

	// 应用扫描 start
	public final static String MZ_REPORT_APP_SCAN_SCANNING = "mz_report_app_scan_scanning";
	/**
	 * These five mz_ app-scan keys share their remaining words with REPORT_APP_SCAN_SCANNING and
	 * its neighbours, but the mz_ prefix makes every value different. For example,
	 * mz_report_app_scan_complete never equals report_app_scan_complete.
	 */
	public final static String MZ_REPORT_APP_SCAN_COMPLETE = "mz_report_app_scan_complete";
	public final static String MZ_REPORT_APP_SCAN_RESULT_SHOW = "mz_report_app_scan_result_show";
	public final static String MZ_REPORT_APP_FULL_SCREEN_SHOW = "mz_report_app_full_screen_show";
	public final static String MZ_REPORT_APP_FULL_SCREEN_CLOSE = "mz_report_app_full_screen_close";
	// 应用扫描 end

	/*********************************** 面板 ****************************************/

	/*********************************** 通知 ****************************************/
	public static final String REPORT_SPLASH_BASE_AD_SHOW = "report_splash_base_ad_show";
	/**
	 * The notification section holds only the splash base ad show and click keys. They are
	 * distinct from both the notification splash keys and the mz splash keys declared elsewhere.
	 */
	public static final String REPORT_SPLASH_BASE_AD_CLICK = "report_splash_base_ad_click";
	/*********************************** 通知 ****************************************/


	/*********************************** 锁屏搜索 ************************************************/
	public static final String REPORT_LOCK_SCREEN_SHOW = "report_lock_screen_show"; //进入锁屏
	public static final String REPORT_LOCK_SCREEN_DISMISS = "report_lock_screen_dismiss"; //退出锁屏
	public static final String REPORT_LOCK_SCREEN_CARD_SHOW = "report_lock_screen_card_show"; //开屏最外层卡片显示
	public static final String REPORT_LOCK_SCREEN_CARD_CLICK = "report_lock_screen_card_click";  //开屏最外层卡片点击

	public static final String REPORT_LOCK_SCREEN_SEARCH_SHOW = "report_lock_screen_search_show";                 //搜索入口页曝光
	/**
	 * Each lock-screen search key carries a trailing comment describing the screen action. The
	 * value itself is again just the lowercased constant name.
	 */
	public static final String REPORT_LOCK_SCREEN_SEARCH_CLICK = "report_lock_screen_search_click";               //搜索入口页点击
	public static final String REPORT_LOCK_SCREEN_SEARCH_HOME_SHOW = "report_lock_screen_search_home_show";        //搜索首页曝光
	public static final String REPORT_LOCK_SCREEN_SEARCH_HOME_CLICK = "report_lock_screen_search_home_click";      //单击搜索输入框
	public static final String REPORT_LOCK_SCREEN_SEARCH_BUTTON_CLICK = "report_lock_screen_search_button_click";  //单击搜索按钮
	public static final String REPORT_LOCK_SCREEN_SEARCH_CANCEL_CLICK = "report_lock_screen_search_cancel_click";  //单击取消按钮
	public static final String REPORT_LOCK_SCREEN_SEARCH_DETAIL_SHOW = "report_lock_screen_search_detail_show";    //搜索详情页曝光
	//以上是搜索

	//热词列表页
	public static final String REPORT_LOCK_SCREEN_SEARCH_HOT_NEWS_SHOW = "report_lock_screen_search_hot_news_show";        //热词页单个热词卡片曝光
	/**
	 * Only the hot-news card key carries the search segment. The hot-topic keys beside it go
	 * straight from lock_screen to hot_topic, so a prefix test on report_lock_screen_search_
	 * catches the first key and none of the rest.
	 */
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_CLICK = "report_lock_screen_hot_topic_click";      //点击话题热词
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_DETAIL_SHOW = "report_lock_screen_hot_topic_detail_show";        //话题页热词卡列表曝光
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_MORE_BUTTON_SHOW = "report_lock_screen_hot_topic_more_button_show";        //热词卡片更多按钮曝光
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_MORE_BUTTON_CLICK = "report_lock_screen_hot_topic_more_button_click";        //热词卡片更多按钮点击
	//以上 热词列表页

	//热词推广卡片广告
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_CARD_AD_REQUEST_START = "report_lock_screen_hot_topic_card_ad_request_start";
	/**
	 * The hot-topic card ad group has REQUEST_START, REQUEST_START2, SHOW and CLICK, with no END
	 * key. Unlike many other ad groups here, it also says SHOW instead of EXPOSURE.
	 */
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_CARD_AD_REQUEST_START2 = "report_lock_screen_hot_topic_card_ad_request_start2";
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_CARD_AD_SHOW = "report_lock_screen_hot_topic_card_ad_show";
	public static final String REPORT_LOCK_SCREEN_HOT_TOPIC_CARD_AD_CLICK = "report_lock_screen_hot_topic_card_ad_click";
	//以上是热词推广卡片广告

	//变现催化 start
	public static final String REPORT_AD_START_DOWNLOAD_BY_SELF = "report_ad_start_download_by_self";
	/**
	 * Download-by-self and download-by-other are two separate values that differ only in their
	 * final word.
	 */
	public static final String REPORT_AD_START_DOWNLOAD_BY_OTHER = "report_ad_start_download_by_other";
	//应用中心变现催化
	public static final String MZ_REPORT_SHORTCUT_GAMECENTER_EXPOSURE = "mz_report_shortcut_gamecenter_exposure";
	/**
	 * These shortcut keys spell gamecenter as one word, while the MZ_REPORT_GAME_CENTER_ keys
	 * further on use game_center with an underscore. The two spellings are different strings and
	 * cannot be swapped.
	 */
	public static final String MZ_REPORT_SHORTCUT_GAMECENTER_CLOSE_CLICK = "mz_report_shortcut_gamecenter_close_click";       //×按钮点击
	public static final String MZ_REPORT_SHORTCUT_GAMECENTER_ADD_CLICK = "mz_report_shortcut_gamecenter_add_click";           //立即开启
	public static final String MZ_REPORT_SHORTCUT_GAMECENTER_ADD_SUCCESS = "mz_report_shortcut_gamecenter_add_success";       //快捷方式添加成功
//变现催化 end

	public static final String MZ_REPORT_FULLSCREEN_AD_EXPOSURE = "mz_report_fullscreen_ad_exposure";
	/**
	 * The unscoped mz fullscreen-ad group has five keys: exposure, request end, start2, start and
	 * click. It has no CLICK_HOME or CLICK_BACK, unlike the seven-key per-feature fullscreen
	 * groups.
	 */
	public static final String MZ_REPORT_FULLSCREEN_AD_REQUEST_END = "mz_report_fullscreen_ad_request_end";
	public static final String MZ_REPORT_FULLSCREEN_AD_REQUEST_START2 = "mz_report_fullscreen_ad_request_start2";
	public static final String MZ_REPORT_FULLSCREEN_AD_REQUEST_START = "mz_report_fullscreen_ad_request_start";
	public static final String MZ_REPORT_FULLSCREEN_AD_CLICK = "mz_report_fullscreen_ad_click";
	public static final String MZ_REPORT_RESULT_SINGLE_AD_EXPOSURE = "mz_report_result_single_ad_exposure";

	/**
	 * MZ_REPORT_GAME_CM_CENTER_PLAY sits close to two later keys, MZ_REPORT_GAME_CENTER_PLAY and
	 * MZ_REPORT_GAME_CM_CENTER. All three are separate values that differ by the cm segment or the
	 * play suffix, so each must be picked with care.
	 */
	public static final String MZ_REPORT_GAME_CM_CENTER_PLAY = "mz_report_game_cm_center_play";

	public static final String MZ_REPORT_GAME_AD_CLICK = "mz_report_game_ad_click";
	public static final String MZ_REPORT_GAME_AD_EXPOSURE = "mz_report_game_ad_exposure";
	/**
	 * The game ad group pairs click and exposure with a catch-all others_event key. The group has
	 * no request keys.
	 */
	public static final String MZ_REPORT_GAME_AD_OTHERS_EVENT = "mz_report_game_ad_others_event";

	/**
	 * Together with MZ_REPORT_RESULT_SINGLE_AD_EXPOSURE declared above, these four give the
	 * unscoped mz result single-ad slot the same five suffixes used by the per-feature single-ad
	 * groups.
	 */
	public static final String MZ_REPORT_RESULT_SINGLE_AD_REQUEST_END = "mz_report_result_single_ad_request_end";
	public static final String MZ_REPORT_RESULT_SINGLE_AD_REQUEST_START2 = "mz_report_result_single_ad_request_start2";
	public static final String MZ_REPORT_RESULT_SINGLE_AD_REQUEST_START = "mz_report_result_single_ad_request_start";
	public static final String MZ_REPORT_RESULT_SINGLE_AD_CLICK = "mz_report_result_single_ad_click";

	/**
	 * The second-ad group uses the usual request start, start2 and end, then exposure and click,
	 * and adds CLOSE_CLICK as a sixth key.
	 */
	public static final String MZ_REPORT_SECOND_AD_REQUEST_START = "mz_report_second_ad_request_start";
	public static final String MZ_REPORT_SECOND_AD_REQUEST_START2 = "mz_report_second_ad_request_start2";
	public static final String MZ_REPORT_SECOND_AD_REQUEST_END = "mz_report_second_ad_request_end";
	public static final String MZ_REPORT_SECOND_AD_EXPOSURE = "mz_report_second_ad_exposure";
	public static final String MZ_REPORT_SECOND_AD_CLICK = "mz_report_second_ad_click";
	public static final String MZ_REPORT_SECOND_AD_CLOSE_CLICK = "mz_report_second_ad_close_click";

	public static final String MZ_REPORT_GAME_CENTER_BANNER_EXPOSURE = "mz_report_game_center_banner_exposure";
	/**
	 * The extra spaces around the equals signs in this group are layout only and have no effect on
	 * the values.
	 */
	public static final String MZ_REPORT_GAME_CENTER_BANNER_CLICK   = "mz_report_game_center_banner_click";
	public static final String MZ_REPORT_GAME_CENTER_HOT_GAME_EXPOSURE  = "mz_report_game_center_hot_game_exposure";
	public static final String MZ_REPORT_GAME_CENTER_HOT_GAME_CLICK        = "mz_report_game_center_hot_game_click";
	public static final String MZ_REPORT_GAME_CENTER_MY_GAME_CLICK         = "mz_report_game_center_my_game_click";

	public static final String MZ_REPORT_ONGOING_NOTICE_CLOSE_CLICK = "mz_report_ongoing_notice_close_click";
	/**
	 * The ongoing notice group has five keys. BUTTON1 and BUTTON2 keep their digits in the values,
	 * so each button has its own distinct key.
	 */
	public static final String MZ_REPORT_ONGOING_NOTICE_SHOW_SUCCESS = "mz_report_ongoing_notice_show_success";
	public static final String MZ_REPORT_ONGOING_NOTICE_CONTENT_CLICK = "mz_report_ongoing_notice_content_click";
	public static final String MZ_REPORT_ONGOING_NOTICE_SHORTCUT_BUTTON1_CLICK = "mz_report_ongoing_notice_shortcut_button1_click";
	public static final String MZ_REPORT_ONGOING_NOTICE_SHORTCUT_BUTTON2_CLICK = "mz_report_ongoing_notice_shortcut_button2_click";


	public static final String MZ_REPORT_DESK_NOTIFICATION_EXPOSURE = "mz_report_desk_notification_exposure";
	public static final String MZ_REPORT_DESK_NOTIFICATION_EXPOSURE_READY = "mz_report_desk_notification_exposure_ready";
	public static final String MZ_REPORT_DESK_NOTIFICATION_EXPOSURE_TIME = "mz_report_desk_notification_exposure_time";
	public static final String MZ_REPORT_DESK_NOTIFICATION_REQUEST_SUCCESS_TO_EXPOSURE_TIME = "mz_report_desk_notification_request_success_to_exposure_time";
	/**
	 * MZ_REPORT_DESK_NOTIFICATION_EXPOSURE_FAIL and EXPOSURE_FAIL2 are separate keys. The trailing
	 * 2 is part of the second value and does not make the two related in any way.
	 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_EXPOSURE_FAIL = "mz_report_desk_notification_exposure_fail";
	/**
	 * The digits and the letter in this key's name carry straight into its value, as with every
	 * other key here, so the value holds exactly the same characters.
	 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_AD_NOT_USE_IN_5S = "mz_report_desk_notification_ad_not_use_in_5s";
	public static final String MZ_REPORT_DESK_NOTIFICATION_AD_REQUEST_STATE_WHEN_DELAY = "mz_report_desk_notification_ad_request_state_when_delay";
	public static final String MZ_REPORT_DESK_NOTIFICATION_EXPOSURE_FAIL2 = "mz_report_desk_notification_exposure_fail2";

	/**
	 * The close, home-key, back-key and confirm keys cover the desk notification's dismiss and
	 * accept actions, one key for each action.
	 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_CLOSE_CLICK = "mz_report_desk_notification_close_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_HOME_KEY_CLICK = "mz_report_desk_notification_home_key_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_BACK_KEY_CLICK = "mz_report_desk_notification_back_key_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_CONFIRM_CLICK = "mz_report_desk_notification_confirm_click";
	public static final String MZ_REPORT_OTHER_CARD_EXPOSURE = "mz_report_other_card_exposure";
	public static final String MZ_REPORT_OTHER_CARD_CLICK = "mz_report_other_card_click";

	/**
	 * The result news group has six keys and is not declared in request order: REQUEST_END follows
	 * the default-news keys. Order of declaration has no effect.
	 */
	public static final String MZ_REPORT_RESULT_NEWS_REQUEST_START = "mz_report_result_news_request_start";
	public static final String MZ_REPORT_RESULT_DEFAULT_NEWS_EXPOSURE = "mz_report_result_default_news_exposure";
	public static final String MZ_REPORT_RESULT_DEFAULT_NEWS_CLICK = "mz_report_result_default_news_click";
	public static final String MZ_REPORT_RESULT_NEWS_REQUEST_END = "mz_report_result_news_request_end";
	public static final String MZ_REPORT_RESULT_NEWS_EXPOSURE = "mz_report_result_news_exposure";
	public static final String MZ_REPORT_RESULT_NEWS_CLICK = "mz_report_result_news_click";

	/**
	 * This single key stands apart from the exposure keys above by the unexposure segment and
	 * shares no suffix with them.
	 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_UNEXPOSURE_WHEN_CLOSE = "mz_report_desk_notification_unexposure_when_close";

	public static final String MZ_REPORT_DESK_NOTIFICATION_ANIM_EXPOSURE = "mz_report_desk_notification_anim_exposure";
	/**
	 * The anim group spells its key actions as HOME_KEY and BACK_KEY. The plain desk notification
	 * group above says HOME_KEY_CLICK and BACK_KEY_CLICK, so the two groups cannot be matched by
	 * one suffix.
	 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_ANIM_CLOSE_CLICK = "mz_report_desk_notification_anim_close_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_ANIM_NEXT_CLICK = "mz_report_desk_notification_anim_next_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_ANIM_EXPOSURE_TIME = "mz_report_desk_notification_anim_exposure_time";
	public static final String MZ_REPORT_DESK_NOTIFICATION_ANIM_HOME_KEY = "mz_report_desk_notification_anim_home_key";
	public static final String MZ_REPORT_DESK_NOTIFICATION_ANIM_BACK_KEY = "mz_report_desk_notification_anim_back_key";

	// 通知
	/** 弹层的请求 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_AD_REQUEST_START2 = "mz_report_desk_notification_dialog_ad_request_start2";
	/** 点击弹层 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_AD_CLICK = "mz_report_desk_notification_dialog_ad_click";
	/** 弹层曝光 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_AD_EXPOSURE = "mz_report_desk_notification_dialog_ad_exposure";
	/** 弹层的请求 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_AD_REQUEST_START = "mz_report_desk_notification_dialog_ad_request_start";
	/** 弹层的请求结束 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_AD_REQUEST_END = "mz_report_desk_notification_dialog_ad_request_end";
	/**
	 * The temp dialog ad keys repeat the dialog ad set of request start, start2, end, click and
	 * exposure, adding a temp segment. Each temp key is therefore distinct from its non-temp
	 * counterpart.
	 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_TEMP_AD_REQUEST_START = "mz_report_desk_notification_dialog_temp_ad_request_start";
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_TEMP_AD_REQUEST_START2 = "mz_report_desk_notification_dialog_temp_ad_request_start2";
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_TEMP_AD_REQUEST_END = "mz_report_desk_notification_dialog_temp_ad_request_end";

	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_TEMP_AD_CLICK = "mz_report_desk_notification_dialog_temp_ad_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_DIALOG_TEMP_AD_EXPOSURE = "mz_report_desk_notification_dialog_temp_ad_exposure";

	public static final String MZ_REPORT_DESK_NOTIFICATION_FLOATING_CLOSE = "mz_report_desk_notification_floating_close";
	/**
	 * Of the four floating keys, FLOATING_CLICK and FLOATING_BUTTON_CLICK are separate values. A
	 * startsWith test on the first does not match the second, because the button segment comes
	 * before click.
	 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_FLOATING_CLICK = "mz_report_desk_notification_floating_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_FLOATING_BUTTON_CLICK = "mz_report_desk_notification_floating_button_click";
	public static final String MZ_REPORT_DESK_NOTIFICATION_FLOATING_EXPOSURE = "mz_report_desk_notification_floating_exposure";
	/** 流氓位 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_ONGOING_EXPOSURE = "mz_report_desk_notification_ongoing_exposure";
	/** 流氓位 点击 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_ONGOING_CLICK = "mz_report_desk_notification_ongoing_click";
	/** 流氓位  按钮点击 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_ONGOING_BUTTON_CLICK = "mz_report_desk_notification_ongoing_button_click";
	/** 流氓位  关闭 */
	public static final String MZ_REPORT_DESK_NOTIFICATION_ONGOING_CLOSE = "mz_report_desk_notification_ongoing_close";


	// 安全中心
	/** 安全中心主页-扫描点击返回 */
	public static final String MZ_REPORT_SECURITY_DESK_SCANNING_BACK_CLICK = "mz_report_security_desk_scanning_back_click";
	/** 安全中心主页-扫描结果点击返回 */
	public static final String MZ_REPORT_SECURITY_DESK_SCAN_RESULT_BACK_CLICK = "mz_report_security_desk_scan_result_back_click";
	/** 安全中心主页-扫描完成点击返回 */
	public static final String MZ_REPORT_SECURITY_DESK_SCAN_FINISH_BACK_CLICK = "mz_report_security_desk_scan_finish_back_click";
	/** 安全中心主页-扫描完成点击首页 */
	public static final String MZ_REPORT_SECURITY_DESK_SCAN_FINISH_HOME_CLICK = "mz_report_security_desk_scan_finish_home_click";
	/** 安全中心主页-扫描点击首页 */
	public static final String MZ_REPORT_SECURITY_DESK_SCANNING_HOME_CLICK = "mz_report_security_desk_scanning_home_click";
	/** 安全中心主页-扫描页展示 */
	public static final String MZ_REPORT_SECURITY_DESK_SCANNING_SHOW = "mz_report_security_desk_scanning_show";
	/** 安全中心主页-扫描结果展示 */
	public static final String MZ_REPORT_SECURITY_DESK_SCAN_RESULT_SHOW = "mz_report_security_desk_scan_result_show";
	/** 安全中心主页-扫描完成展示 */
	public static final String MZ_REPORT_SECURITY_DESK_SCAN_FINISH_SHOW = "mz_report_security_desk_scan_finish_show";
	/** 安全中心主页-全屏页展示 */
	public static final String MZ_REPORT_SECURITY_DESK_FULLSCREEN_PAGE_SHOW = "mz_report_security_desk_fullscreen_page_show";
	/** 安全中心主页-扫描结果点击首页 */
	public static final String MZ_REPORT_SECURITY_DESK_SCAN_RESULT_HOME_CLICK = "mz_report_security_desk_scan_result_home_click";
	/** 安全中心主页-全屏广告展示 */
	public static final String MZ_REPORT_SECURITY_DESK_FULL_SCREEN_AD_SHOW = "mz_report_security_desk_full_screen_ad_show";
	/** 安全中心主页-全屏广告关闭 */
	public static final String MZ_REPORT_SECURITY_DESK_FULL_SCREEN_AD_CLOSE = "mz_report_security_desk_full_screen_ad_close";

	// 权限弹窗
	/** 权限弹窗-展示 */
	public static final String REPORT_PERMISSION_DIALOG_SHOW = "report_permission_dialog_show";
	/** 权限弹窗-点击同意 */
	public static final String REPORT_PERMISSION_DIALOG_CLICK_OK = "report_permission_dialog_click_ok";
	/** 权限弹窗-点击取消 */
	public static final String REPORT_PERMISSION_DIALOG_CLICK_CANCEL = "report_permission_dialog_click_cancel";
	/** 权限弹窗-点击 home */
	public static final String REPORT_PERMISSION_DIALOG_CLICK_HOME = "report_permission_dialog_click_home";
	/** 权限开启页-展示 */
	public static final String REPORT_PERMISSION_DIALOG2_SHOW = "report_permission_dialog2_show";
	/** 权限开启页-点击同意 */
	public static final String REPORT_PERMISSION_DIALOG2_CLICK_OK = "report_permission_dialog2_click_ok";
	/** 权限开启页-点击关闭 */
	public static final String REPORT_PERMISSION_DIALOG2_CLICK_CANCEL = "report_permission_dialog2_click_cancel";
	/** 权限开启页-点击 home */
	public static final String REPORT_PERMISSION_DIALOG2_CLICK_HOME = "report_permission_dialog2_click_home";

	/**
	 * The media web page exposure key is a lone key, with no request, click or close keys beside
	 * it.
	 */
	public static final String MZ_REPORT_MEDIA_WEB_PAGE_EXPOSURE = "mz_report_media_web_page_exposure";


	public static final String MZ_REPORT_DIRECT_AD_KEY_HOME_CLICK = "mz_report_direct_ad_key_home_click";
	public static final String MZ_REPORT_DIRECT_AD_KEY_BACK_CLICK = "mz_report_direct_ad_key_back_click";
	/**
	 * The direct ad group has ten keys. It adds CONFIG_FAIL and PAGE_SHOW to the usual request,
	 * exposure and click stages, plus home-key, back-key and close clicks.
	 */
	public static final String MZ_REPORT_DIRECT_AD_CONFIG_FAIL = "mz_report_direct_ad_config_fail";
	public static final String MZ_REPORT_DIRECT_AD_REQUEST_START = "mz_report_direct_ad_request_start";
	public static final String MZ_REPORT_DIRECT_AD_REQUEST_START2 = "mz_report_direct_ad_request_start2";
	public static final String MZ_REPORT_DIRECT_AD_REQUEST_END = "mz_report_direct_ad_request_end";
	public static final String MZ_REPORT_DIRECT_AD_PAGE_SHOW = "mz_report_direct_ad_page_show";
	public static final String MZ_REPORT_DIRECT_AD_EXPOSURE = "mz_report_direct_ad_exposure";
	public static final String MZ_REPORT_DIRECT_AD_CLICK = "mz_report_direct_ad_click";
	public static final String MZ_REPORT_DIRECT_AD_CLOSE_CLICK = "mz_report_direct_ad_close_click";


	/*-----------------提示完成设置通知权限-----------------*/

	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_EXPOSURE = "mz_report_permission_notification_exposure";
	/**
	 * The permission notification keys use a tips segment for one dialog and a confirm segment for
	 * another. The confirm keys nest, so CONFIRM_CLICK, CONFIRM_CANCEL_CLICK and
	 * CONFIRM_CONFIRM_CLICK are three separate values, and CANCEL_CLICK is a fourth.
	 */
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_TIPS_DISAGREE = "mz_report_permission_notification_tips_disagree";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_TIPS_AGREE = "mz_report_permission_notification_tips_agree";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_TIPS_CLOSE = "mz_report_permission_notification_tips_close";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_TIPS_EXPOSURE = "mz_report_permission_notification_tips_exposure";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_CONFIRM_CLICK = "mz_report_permission_notification_confirm_click";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_CANCEL_CLICK = "mz_report_permission_notification_cancel_click";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_HOME_KEY_CLICK = "mz_report_permission_notification_home_key_click";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_BACK_KEY_CLICK = "mz_report_permission_notification_back_key_click";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_CONFIRM_EXPOSURE = "mz_report_permission_notification_confirm_exposure";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_CONFIRM_CANCEL_CLICK = "mz_report_permission_notification_confirm_cancel_click";
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_CONFIRM_CONFIRM_CLICK = "mz_report_permission_notification_confirm_confirm_click";
	/**
	 * OPEN_PERMISSION ends the permission notification group and is the only key in it that names
	 * an outcome rather than a screen or button.
	 */
	public static final String MZ_REPORT_PERMISSION_NOTIFICATION_OPEN_PERMISSION = "mz_report_permission_notification_open_permission";

	/*-----------------可玩大纵横-----------------*/
	public static final String MZ_REPORT_GAME_CENTER_PLAY = "mz_report_game_center_play";
	/**
	 * MZ_REPORT_GAME_CM_CENTER differs from MZ_REPORT_GAME_CM_CENTER_PLAY, declared earlier, only
	 * by the missing play suffix. With equals, neither matches the other.
	 */
	public static final String MZ_REPORT_GAME_CM_CENTER = "mz_report_game_cm_center";

	/*-----------------开屏广告最外层广告点击上报和广告前后台上报-----------------*/

	public static final String MZ_REPORT_SPLASH_AD_REQUEST = "mz_report_splash_ad_request";
	/**
	 * The mz splash group uses two word orders. SPLASH_AD_REQUEST stands alone, while
	 * START_REQUEST and START_REQUEST2 put start before request, the reverse of the REQUEST_START
	 * order used in most ad groups here.
	 */
	public static final String MZ_REPORT_SPLASH_AD_SHOW = "mz_report_splash_ad_show";
	public static final String MZ_REPORT_SPLASH_AD_CLICK = "mz_report_splash_ad_click";
	public static final String MZ_REPORT_SPLASH_AD_USER_CLOSE_CLICK = "mz_report_splash_ad_user_close_click";
	public static final String MZ_REPORT_SPLASH_AD_START_REQUEST = "mz_report_splash_ad_start_request";
	public static final String MZ_REPORT_SPLASH_AD_START_REQUEST2 = "mz_report_splash_ad_start_request2";

	/*-----------------情报中心状态栏上报-----------------*/

	public static final String MZ_REPORT_DESK_CLEAR_FINISH_TOP_AD_START_REQUEST = "mz_report_desk_clear_finish_top_ad_start_request";   //垃圾清理完成页 顶层广告单条广告发起请求

	//情报页广告位上报
	public static final String MZ_REPORT_INFORMATION_PAGE_SPOT_AD_REQUEST_START2 = "mz_report_information_page_spot_ad_request_start2";
	/**
	 * The information page spot ad group has six keys: the usual request start, start2 and end,
	 * plus show, click and close. It uses SHOW, not EXPOSURE.
	 */
	public static final String MZ_REPORT_INFORMATION_PAGE_SPOT_AD_REQUEST_START = "mz_report_information_page_spot_ad_request_start";
	public static final String MZ_REPORT_INFORMATION_PAGE_SPOT_AD_REQUEST_END = "mz_report_information_page_spot_ad_request_end";
	public static final String MZ_REPORT_INFORMATION_PAGE_SPOT_AD_SHOW = "mz_report_information_page_spot_ad_show";
	public static final String MZ_REPORT_INFORMATION_PAGE_SPOT_AD_CLICK = "mz_report_information_page_spot_ad_click";
	public static final String MZ_REPORT_INFORMATION_PAGE_SPOT_AD_CLOSE = "mz_report_information_page_spot_ad_close";
	/**
	 * MZ_REPORT_TAB_SWITCH_CLICK and MZ_REPORT_INFORMATION_PAGE_TAB_CLICK are separate keys with
	 * no shared stem beyond the mz_report_ prefix.
	 */
	public static final String MZ_REPORT_TAB_SWITCH_CLICK = "mz_report_tab_switch_click";
	public static final String MZ_REPORT_INFORMATION_PAGE_DATA_REQUEST_START = "mz_report_information_page_data_request_start";
	public static final String MZ_REPORT_INFORMATION_PAGE_AD_SHOW = "mz_report_information_page_ad_show";
	public static final String MZ_REPORT_INFORMATION_PAGE_AD_CLICK = "mz_report_information_page_ad_click";
	public static final String MZ_REPORT_INFORMATION_PAGE_LOAD_SUCCESS = "mz_report_information_page_load_success";
	public static final String MZ_REPORT_INFORMATION_PAGE_TAB_CLICK = "mz_report_information_page_tab_click";
	/**
	 * SPOT_AD_PAGE_SHOW is a separate value from SPOT_AD_SHOW, set apart by the page segment.
	 */
	public static final String MZ_REPORT_INFORMATION_PAGE_SPOT_AD_PAGE_SHOW = "mz_report_information_page_spot_ad_page_show";
	public static final String MZ_REPORT_INFORMATION_PAGE_EMPTY_VIEW_SHOW = "mz_report_information_page_empty_view_show";
	public static final String MZ_REPORT_INFORMATION_PAGE_EMPTY_VIEW_CLICK = "mz_report_information_page_empty_view_click";

	/**
	 * The heads-up notify pair covers send and click only, with no exposure or close key.
	 */
	public static final String MZ_REPORT_HEADS_UP_NOTIFY_SEND = "mz_report_heads_up_notify_send";
	public static final String MZ_REPORT_HEADS_UP_NOTIFY_CLICK = "mz_report_heads_up_notify_click";
	/**
	 * MZ_REPORT_INFORMATION_PAGE_DATA_REQUEST_END is declared after the heads-up keys, apart from
	 * its DATA_REQUEST_START. Its position has no effect on its value.
	 */
	public static final String MZ_REPORT_INFORMATION_PAGE_DATA_REQUEST_END = "mz_report_information_page_data_request_end";
}
