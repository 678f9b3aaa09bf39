/*
 * Declares an empty final class with no fields or methods.
 */
package code.utils.tools;

public final class ToolsStubTwo {
}
