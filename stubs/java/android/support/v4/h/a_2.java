/*
 * Stand-in for the support library's ArrayMap (not in support-v4 r7): a java.util map under this name.
 */
package android.support.v4.h;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {
}
