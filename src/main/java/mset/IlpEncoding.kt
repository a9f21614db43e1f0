/*
 * Pairs an IlpContext with a MsetContext so both travel together as one value.
 */
package mset

data class IlpEncoding(
    val ilpContext: IlpContext,
    val msetContext: MsetContext
)
