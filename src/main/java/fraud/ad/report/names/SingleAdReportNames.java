/*
 * Maps a scene suffix string to the single result-ad event name for each ad stage. The eight keys
 * and the system default match FullscreenReportNames, with "result_single" in place of
 * "fullscreen". For "_security", "_app_check" and "_network_speed" it returns the same strings as
 * AdRequestManager's private mode-based helpers. A null suffix throws NullPointerException from
 * the String switch.
 */
package fraud.ad.report.names;

public class SingleAdReportNames implements ReportNameSource {
    @Override
    public String getRequestEndEvent(String mType) {
        // For example, "memory_speed" must be given without a leading underscore to give
        // "report_memory_result_single_ad_request_end"; "_memory_speed" falls to the system
        // default.
        switch (mType) {
            case "_security":
                return "report_system_result_single_ad_request_end";
            case "_app_check":
                return "report_app_result_single_ad_request_end";
            case "_network_speed":
                return "report_network_result_single_ad_request_end";
            case "memory_speed":
                return "report_memory_result_single_ad_request_end";
            case "_virus_clean":
                return "report_virus_result_single_ad_request_end";
            case "_clear_garbage":
                return "report_rubbish_result_single_ad_request_end";
            case "_clear_app":
                return "mz_report_result_single_ad_request_end";
            case "_temperature_cooling":
                return "report_cooling_result_single_ad_request_end";
            default:
                return "report_system_result_single_ad_request_end";
        }
    }


    @Override
    public String getExposureEvent(String mType) {
        // The same eight keys as getRequestEndEvent. "_clear_app" gives
        // "mz_report_result_single_ad_exposure", the only name here without the "report_" prefix.
        switch (mType) {
            case "_security":
                return "report_system_result_single_ad_exposure";
            case "_app_check":
                return "report_app_result_single_ad_exposure";
            case "_network_speed":
                return "report_network_result_single_ad_exposure";
            case "memory_speed":
                return "report_memory_result_single_ad_exposure";
            case "_virus_clean":
                return "report_virus_result_single_ad_exposure";
            case "_clear_garbage":
                return "report_rubbish_result_single_ad_exposure";
            case "_clear_app":
                return "mz_report_result_single_ad_exposure";
            case "_temperature_cooling":
                return "report_cooling_result_single_ad_exposure";
            default:
                return "report_system_result_single_ad_exposure";
        }
    }

    @Override
    public String getRequestStartEvent(String mType) {
        // ScanRecordManager.getScanSuffix's "unknown" lands in the default branch and gives
        // "report_system_result_single_ad_request_start".
        switch (mType) {
            case "_security":
                return "report_system_result_single_ad_request_start";
            case "_app_check":
                return "report_app_result_single_ad_request_start";
            case "_network_speed":
                return "report_network_result_single_ad_request_start";
            case "memory_speed":
                return "report_memory_result_single_ad_request_start";
            case "_virus_clean":
                return "report_virus_result_single_ad_request_start";
            case "_clear_garbage":
                return "report_rubbish_result_single_ad_request_start";
            case "_clear_app":
                return "mz_report_result_single_ad_request_start";
            case "_temperature_cooling":
                return "report_cooling_result_single_ad_request_start";
            default:
                return "report_system_result_single_ad_request_start";
        }
    }

    @Override
    public String getClickEvent(String mType) {
        // "_temperature_cooling" gives "report_cooling_result_single_ad_click", and
        // "_clear_garbage" gives the "rubbish" name.
        switch (mType) {
            case "_security":
                return "report_system_result_single_ad_click";
            case "_app_check":
                return "report_app_result_single_ad_click";
            case "_network_speed":
                return "report_network_result_single_ad_click";
            case "memory_speed":
                return "report_memory_result_single_ad_click";
            case "_virus_clean":
                return "report_virus_result_single_ad_click";
            case "_clear_garbage":
                return "report_rubbish_result_single_ad_click";
            case "_clear_app":
                return "mz_report_result_single_ad_click";
            case "_temperature_cooling":
                return "report_cooling_result_single_ad_click";
            default:
                return "report_system_result_single_ad_click";
        }
    }

    @Override
    public String getRequestStart2Event(String mType) {
        // Names ending in "start2" match what AdRequestManager reports from its loader's
        // startRequestAd callback, together with the SDK info and size.
        switch (mType) {
            case "_security":
                return "report_system_result_single_ad_request_start2";
            case "_app_check":
                return "report_app_result_single_ad_request_start2";
            case "_network_speed":
                return "report_network_result_single_ad_request_start2";
            case "memory_speed":
                return "report_memory_result_single_ad_request_start2";
            case "_virus_clean":
                return "report_virus_result_single_ad_request_start2";
            case "_clear_garbage":
                return "report_rubbish_result_single_ad_request_start2";
            case "_clear_app":
                return "mz_report_result_single_ad_request_start2";
            case "_temperature_cooling":
                return "report_cooling_result_single_ad_request_start2";
            default:
                return "report_system_result_single_ad_request_start2";
        }
    }
}
