package velsatec.oalga.pic.ad;

/**
 * App settings: the ad app id, the record number shown in settings, and the policy server.
 */
public class AppConfig {
    public static String recordNumber = "备案号：待备案";

    /**
     * The policy server that the policy request and pages read; the system property
     * policy.server points it at another host, such as the stand-in on this machine.
     */
    public static String server = System.getProperty("policy.server", "http://203.0.113.10/");

    public static String getAppId() {
        return "5000000";
    }
}
