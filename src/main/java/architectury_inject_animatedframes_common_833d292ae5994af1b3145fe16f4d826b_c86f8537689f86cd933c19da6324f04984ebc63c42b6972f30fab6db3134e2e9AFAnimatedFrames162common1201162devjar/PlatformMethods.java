/*
 * Reports a fixed target name: getCurrentTarget returns the constant "fabric" on every call, with
 * no state or lookup.
 */
package architectury_inject_animatedframes_common_833d292ae5994af1b3145fe16f4d826b_c86f8537689f86cd933c19da6324f04984ebc63c42b6972f30fab6db3134e2e9AFAnimatedFrames162common1201162devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
