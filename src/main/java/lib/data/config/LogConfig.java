/*
 * Declares an empty configuration class with no fields or methods.
 */
package lib.data.config;

public class LogConfig {
}
