/*
 * Requires implementers to expose a read-only TAG string.
 */
package code.utils.interfaces

interface ITag {
    val TAG: String
}
