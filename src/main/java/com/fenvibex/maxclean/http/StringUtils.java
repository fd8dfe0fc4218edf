package com.fenvibex.maxclean.http;

/**
 * String helpers.
 */
public class StringUtils {
    
    /**
     * Remove back slashes.
     */
    public static String stripBackslashes(String string) {
        // The regex "\\\\" matches a single backslash, so a\/b becomes a/b. Null input throws.
        return string.replaceAll("\\\\", "");
    }

    
}
