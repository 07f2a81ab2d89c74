/*
 * Holds one custom permission name as a string constant for use in code.
 */
package com.norrerix.cheweishi;

public final class Manifest {
    public static final class permission {
        public static final String cheweishi = "getui.permission.GetuiService.com.tbit.cheweishi";
    }
}
