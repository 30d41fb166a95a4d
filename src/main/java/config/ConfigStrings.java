/*
 * Starts empty and is filled at sign-in; EbayTask and WorkerRunnable read these values on
 * background threads.
 */
package config;

/** The signed-in user, sent with each later request: name, password digest and device uuid. */
public final class ConfigStrings {
    public static String pseudonym = "";
    public static String password = "";
    public static String uuid = "";
}
