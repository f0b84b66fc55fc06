package com.daltavel.mcdcnotificationsschoolingsystem;

/**
 * Class that provides access to some of the resources defined in your project's AndroidManifest.xml file.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Mirrors the C2D_MESSAGE permission declared in AndroidManifest.xml, named under the
         * application package.
         */
        public static final String C2D_MESSAGE = "com.daltavel.mcdcnotificationsschoolingsystem.permission.C2D_MESSAGE";
    }
}
