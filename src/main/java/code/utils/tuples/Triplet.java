/*
 * Holds three mutable values of independent generic types; getSize returns 3.
 */
package code.utils.tuples;

public class Triplet<A, B, C> extends Tuple {

    private final int SIZE = 3;
    private A val0;
    private B val1;
    private C val2;

    public Triplet(A val0, B val1, C val2) {
        this.val0 = val0;
        this.val1 = val1;
        this.val2 = val2;
    }

    @Override
    public int getSize() {
        return SIZE;
    }


    public A getVal0() {
        return val0;
    }


    public B getVal1() {
        return val1;
    }


    public C getVal2() {
        return val2;
    }


    /**
     * Updates this object in place and returns it for chaining, so a Triplet shared elsewhere
     * changes for every holder.
     */
    public Triplet<A, B, C> setVal0 (A val0){
        this.val0 = val0;
        return this;
    }


    public Triplet<A, B, C> setVal1 (B val1){
        this.val1 = val1;
        return this;
    }


    public Triplet<A, B, C> setVal2 (C val2) {
        this.val2 = val2;
        return this;
    }
}
