/*
 * An AbstractIdentifier carrying one id string, which is also passed to the parent constructor.
 */
package model

data class LocalIdentifier(override val id: String): AbstractIdentifier(id)
