/*
 * Declares a final class with no fields, methods or nested types of its own.
 */
package code.adapter;

public final class EmptyMarker {
}
