/*
 * Declares an empty final class with no fields, methods or constructor of its own.
 */
package code.di.component;

public final class UnusedMarkerB {
}
