/*
 * Holds a default timing whose object keeps only the enabled flag.
 */
package app.util;

public class AppConfig {

	public final static Timing defaultTiming = new Timing(true, 7, 90 * 1000);

	public static class Timing {
		public final boolean enabled;

		Timing(boolean enabled, int jump, long spawnRate) {
			this.enabled = enabled;
		}
	}

}
