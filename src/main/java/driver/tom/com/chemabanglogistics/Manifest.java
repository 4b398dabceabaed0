/*
 * Holds the app's custom push-message permission name as a compile-time string constant for code
 * to reference.
 */
package driver.tom.com.chemabanglogistics;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "driver.tom.com.chemabanglogistics.permission.JPUSH_MESSAGE";
    }
}
