package app.ads;

/**
 * Static and not final, so any code can reassign the id at runtime.
 */
public class AdConfig {

    /*
    AdMob ad unit id.
     */
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
}
