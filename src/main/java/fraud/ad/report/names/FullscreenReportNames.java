/*
 * Maps a scene suffix string to the fullscreen-ad event name for each stage: request start, second
 * start, request end, exposure and click. Each of the five methods recognises the same eight
 * suffixes, and any other value, "unknown" included, falls back to the system name. The keys must
 * match exactly: "memory_speed" has no leading underscore, unlike the rest. A null suffix throws
 * NullPointerException, because a String switch calls hashCode.
 */
package fraud.ad.report.names;

public class FullscreenReportNames implements ReportNameSource {
    @Override
    public String getRequestEndEvent(String mType) {
        // For example, "_clear_garbage" gives "report_rubbish_fullscreen_ad_request_end", and
        // "_clear_app" gives a name with the "mz_" prefix instead of "report_".
        switch (mType) {
            case "_security":
                return "report_system_fullscreen_ad_request_end";
            case "_app_check":
                return "report_app_fullscreen_ad_request_end";
            case "_network_speed":
                return "report_network_fullscreen_ad_request_end";
            case "memory_speed":
                return "report_memory_fullscreen_ad_request_end";
            case "_virus_clean":
                return "report_virus_fullscreen_ad_request_end";
            case "_clear_garbage":
                return "report_rubbish_fullscreen_ad_request_end";
            case "_clear_app":
                return "mz_report_fullscreen_ad_request_end";
            case "_temperature_cooling":
                return "report_cooling_fullscreen_ad_request_end";
            default:
                return "report_system_fullscreen_ad_request_end";
        }
    }



    @Override
    public String getExposureEvent(String mType) {
        // Uses the same eight-key table as getRequestEndEvent. A new scene has to be added to all
        // five methods here and in SingleAdReportNames, or its events fall into the system
        // default.
        switch (mType) {
            case "_security":
                return "report_system_fullscreen_ad_exposure";
            case "_app_check":
                return "report_app_fullscreen_ad_exposure";
            case "_network_speed":
                return "report_network_fullscreen_ad_exposure";
            case "memory_speed":
                return "report_memory_fullscreen_ad_exposure";
            case "_virus_clean":
                return "report_virus_fullscreen_ad_exposure";
            case "_clear_garbage":
                return "report_rubbish_fullscreen_ad_exposure";
            case "_clear_app":
                return "mz_report_fullscreen_ad_exposure";
            case "_temperature_cooling":
                return "report_cooling_fullscreen_ad_exposure";
            default:
                return "report_system_fullscreen_ad_exposure";
        }
    }

    @Override
    public String getRequestStartEvent(String mType) {
        // Only the final word changes from the other methods. "_temperature_cooling" gives
        // "report_cooling_fullscreen_ad_request_start".
        switch (mType) {
            case "_security":
                return "report_system_fullscreen_ad_request_start";
            case "_app_check":
                return "report_app_fullscreen_ad_request_start";
            case "_network_speed":
                return "report_network_fullscreen_ad_request_start";
            case "memory_speed":
                return "report_memory_fullscreen_ad_request_start";
            case "_virus_clean":
                return "report_virus_fullscreen_ad_request_start";
            case "_clear_garbage":
                return "report_rubbish_fullscreen_ad_request_start";
            case "_clear_app":
                return "mz_report_fullscreen_ad_request_start";
            case "_temperature_cooling":
                return "report_cooling_fullscreen_ad_request_start";
            default:
                return "report_system_fullscreen_ad_request_start";
        }
    }

    @Override
    public String getClickEvent(String mType) {
        // "_virus_clean" gives "report_virus_fullscreen_ad_click", and an unmatched value such as
        // "unknown" gives "report_system_fullscreen_ad_click".
        switch (mType) {
            case "_security":
                return "report_system_fullscreen_ad_click";
            case "_app_check":
                return "report_app_fullscreen_ad_click";
            case "_network_speed":
                return "report_network_fullscreen_ad_click";
            case "memory_speed":
                return "report_memory_fullscreen_ad_click";
            case "_virus_clean":
                return "report_virus_fullscreen_ad_click";
            case "_clear_garbage":
                return "report_rubbish_fullscreen_ad_click";
            case "_clear_app":
                return "mz_report_fullscreen_ad_click";
            case "_temperature_cooling":
                return "report_cooling_fullscreen_ad_click";
            default:
                return "report_system_fullscreen_ad_click";
        }
    }

    @Override
    public String getRequestStart2Event(String mType) {
        // Names ending in "start2" mark a second request-start stage, next to the plain
        // request-start name.
        switch (mType) {
            case "_security":
                return "report_system_fullscreen_ad_request_start2";
            case "_app_check":
                return "report_app_fullscreen_ad_request_start2";
            case "_network_speed":
                return "report_network_fullscreen_ad_request_start2";
            case "memory_speed":
                return "report_memory_fullscreen_ad_request_start2";
            case "_virus_clean":
                return "report_virus_fullscreen_ad_request_start2";
            case "_clear_garbage":
                return "report_rubbish_fullscreen_ad_request_start2";
            case "_clear_app":
                return "mz_report_fullscreen_ad_request_start2";
            case "_temperature_cooling":
                return "report_cooling_fullscreen_ad_request_start2";
            default:
                return "report_system_fullscreen_ad_request_start2";
        }
    }
}
