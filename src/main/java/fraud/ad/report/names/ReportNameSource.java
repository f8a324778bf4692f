/*
 * Gives one event-name lookup per ad stage, keyed by scene suffix. The TYPE_ codes choose the
 * implementation that ReportNames returns.
 */
package fraud.ad.report.names;

public interface ReportNameSource {

    String getRequestEndEvent(String mType);

    String getExposureEvent(String mType);

    String getRequestStartEvent(String mType);

    String getClickEvent(String mType);

    String getRequestStart2Event(String mType);

    public static int TYPE_RESULT_SINGLE = 1;
    public static int TYPE_FULLSCREEN = 2;
}
