/*
 * Unchecked exception that takes no arguments and always carries the same fixed message.
 */
package model

class UnsupportedClaferFeatureException : RuntimeException("Unsupported feature of Clafer.")
