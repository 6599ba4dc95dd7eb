package talneza.esignsm.ining.core;

/**
 * decrypt hands its value on unchanged: the values that DesignVerymainActivity passes through it
 * are already the ones the backend stand-in reads.
 */
public class CryptoHelper {
    public static String decrypt(String key, String value) {
        return value;
    }

    /** Salt of the task hashes (view, click and install). */
    public static String getHashSalt() {
        return "tasksalt";
    }
}
