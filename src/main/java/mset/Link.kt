/*
 * Pairs one source path with a set of target paths.
 */
package mset

import model.Path

data class Link(val src: Path, val trg: Set<Path>)
