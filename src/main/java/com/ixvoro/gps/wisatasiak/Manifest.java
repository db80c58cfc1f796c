/*
 * Holds one custom permission name as a constant string.
 */
package com.ixvoro.gps.wisatasiak;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixvoro.gps.wisatasiak.permission.C2D_MESSAGE";
    }
}
