/*
 * Abstract base whose getSize reports how many values a tuple holds, for example 2.
 */
package code.utils.tuples;

public abstract class Tuple {

    public abstract int getSize ();
}
