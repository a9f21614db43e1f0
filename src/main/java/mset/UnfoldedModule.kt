/*
 * Bundles a Module, a root Instance and per-Path Instance sets.
 */
package mset

import model.Module
import model.Path

data class UnfoldedModule(val module: Module, val root: Instance, val claferInstanceMapping: Map<Path, Set<Instance>>)
