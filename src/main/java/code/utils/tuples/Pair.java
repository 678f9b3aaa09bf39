/*
 * Holds two values of independent generic types that stay mutable after construction; getSize
 * always returns 2.
 */
package code.utils.tuples;

public class Pair<A, B> extends Tuple {

    private final int SIZE = 2;
    private A val0;
    private B val1;

    public Pair(A val0, B val1) {
        this.val0 = val0;
        this.val1 = val1;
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


    /**
     * Changes this instance in place and returns it, so calls chain as in setVal0(a).setVal1(b).
     */
    public Pair<A, B> setVal0 (A val0){
        this.val0 = val0;
        return this;
    }


    public Pair<A, B> setVal1 (B val1){
        this.val1 = val1;
        return this;
    }
}
