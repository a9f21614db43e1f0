package model

/**
 * Returns the module built by ConstraintDiscarder, not the one passed in.
 */
fun dropUnsupportedConstraints(module: Module): Module {
  return ConstraintDiscarder(module).dropConstraints()
}
