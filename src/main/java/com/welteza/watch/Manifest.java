/*
 * Defines permission names as string constants in the nested permission class, so code can refer
 * to each one by field rather than by literal.
 */
package com.welteza.watch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welteza.watch.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.example.mapdemo.permission.MAPS_RECEIVE";
        public static final String watch = "getui.permission.GetuiService.com.qusu.watch";
    }
}
