package model

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Returns the module built by ClaferTreeFlattener, not the one passed in.
 */
fun flattenTree(module: Module): Module {
  logger.info { "Starting to unflatten specification." }

  return ClaferTreeFlattener().doFlattening(module)
}
