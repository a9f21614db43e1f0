// Stand-in for the ILP modelling API (org.renvovik.ilp.api), solving through ojAlgo.
// The answer of Model.minimize / Model.maximize.
package org.renvovik.ilp.api

sealed class Solution {
    /** The optimum of the objective; whole when the objective has only integer terms. */
    data class Optimal(val value: Double) : Solution()

    /** The objective has no optimum within the variables' domain bound. */
    data object Unbounded : Solution()

    /** No assignment satisfies all constraints. */
    data object Infeasible : Solution()
}
