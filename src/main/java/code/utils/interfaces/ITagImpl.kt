/*
 * Takes TAG from the declaring class name, so companions log under their outer class.
 */
package code.utils.interfaces

interface ITagImpl : ITag {
    override val TAG: String
        get() = javaClass.declaringClass?.simpleName ?: this::class.java.simpleName
}
