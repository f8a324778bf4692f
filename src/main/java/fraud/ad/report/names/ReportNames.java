/*
 * Static facade: each getter picks a ReportNameSource by type code and forwards the scene suffix
 * to it. For example, getClickEvent(2, "_app_check") resolves to "report_app_fullscreen_ad_click".
 */
package fraud.ad.report.names;

public class ReportNames  {
    public static SingleAdReportNames singleResultNames;
    public static FullscreenReportNames fullscreenNames;

    /**
     * The two known types are created lazily and kept in static fields, without synchronisation.
     * Any other type code gets a new SingleAdReportNames on every call, so it reports the same
     * names as TYPE_RESULT_SINGLE.
     */
    public static ReportNameSource getStrategy(int type) {
        ReportNameSource result;
        switch (type){
            case ReportNameSource.TYPE_FULLSCREEN:
                if (fullscreenNames == null)
                    fullscreenNames = new FullscreenReportNames();
                result = fullscreenNames;
                break;
            case ReportNameSource.TYPE_RESULT_SINGLE:
                if (singleResultNames == null)
                    singleResultNames = new SingleAdReportNames();
                result = singleResultNames;
                break;
            default:
                result = new SingleAdReportNames();
        }
        return result;
    }

    public static String getClickEvent(int type, String mType) {
        // Each forwarder performs the strategy lookup again per call; the mType rules, null
        // included, are those of the chosen table.
        return getStrategy(type).getClickEvent(mType);
    }

    public static String getExposureEvent(int type, String mType) {
        return getStrategy(type).getExposureEvent(mType);
    }

    public static String getRequestStartEvent(int type, String mType) {
        return getStrategy(type).getRequestStartEvent(mType);
    }

    public static String getRequestStart2Event(int type, String mType) {
        return getStrategy(type).getRequestStart2Event(mType);
    }

    public static String getRequestEndEvent(int type, String mType) {
        return getStrategy(type).getRequestEndEvent(mType);
    }
}
