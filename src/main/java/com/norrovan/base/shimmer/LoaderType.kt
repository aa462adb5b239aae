/*
 * Chooses between a shimmer list of given cells and the default spinner loader.
 */
package com.norrovan.base.shimmer

sealed interface LoaderType {
    class CellsLoader(val cells: List<LoadingCell>) : LoaderType
    object DefaultLoader : LoaderType
}
