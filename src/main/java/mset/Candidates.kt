package mset

import model.Path

/**
 * What unfold needs: the paths of the clafers to unfold and the links found, keyed by their order.
 */
data class Candidates(val clafers: Set<Path>, val links: Map<Int, NthOrderLinks>)
