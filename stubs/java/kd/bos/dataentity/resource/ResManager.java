/*
 * Stand-in for the platform's localisation lookup: there are no resource bundles here, so the
 * default text comes back, with the arguments filled into its {0}-style slots when any are given.
 */
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public final class ResManager {

    private ResManager() {
    }

    public static String loadKDString(String text, String key, String project, Object... args) {
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
