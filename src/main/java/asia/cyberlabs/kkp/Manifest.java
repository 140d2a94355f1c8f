/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package asia.cyberlabs.kkp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="asia.cyberlabs.kkp.permission.C2D_MESSAGE";
    }
}
