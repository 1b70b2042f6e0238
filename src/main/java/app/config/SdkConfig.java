/*
 * Global mutable switch between the test and production portals; production is the default.
 */
package app.config;

/**
 * Chooses the test or the production portal.
 */
public class SdkConfig {
    public static boolean isTest = false;
}
