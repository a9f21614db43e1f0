/*
 * Each GroupMult increments noGroupMult, and also increments noUnboundedGroupMult when its ub is
 * an InfUb.
 */
package model

internal class CountNoGroupMult(private val stats: AstAnalyzerStats) : (GroupMult) -> Unit {

    override fun invoke(it: GroupMult) {
        stats.noGroupMult++
        if (it.ub is InfUb) {
            stats.noUnboundedGroupMult++
        }
    }
}
