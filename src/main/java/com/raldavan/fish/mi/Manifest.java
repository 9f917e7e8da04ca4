/*
 * Exposes one custom permission name as a string constant, nested under a permission class.
 */
package com.raldavan.fish.mi;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.raldavan.fish.permission.JPUSH_MESSAGE";
    }
}
