/*
 * Sealed root that Mset extends; it declares no members.
 */
package mset

sealed class MsetAstElement<T>
