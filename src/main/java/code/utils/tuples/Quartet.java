/*
 * Holds four values of independent generic types, read through getVal0 to getVal3 and replaceable
 * afterwards; getSize returns 4.
 */
package code.utils.tuples;

public class Quartet<A, B, C, D> extends Tuple {

    private final int SIZE = 4;
    private A val0;
    private B val1;
    private C val2;
    private D val3;

    public Quartet(A val0, B val1, C val2, D val3) {
        this.val0 = val0;
        this.val1 = val1;
        this.val2 = val2;
        this.val3 = val3;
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


    public D getVal3() {
        return val3;
    }


    /**
     * Setters modify this instance rather than build a new one and return it, so several can be
     * chained; every holder of the reference sees the change.
     */
    public Quartet<A, B, C, D> setVal0 (A val0){
        this.val0 = val0;
        return this;
    }


    public Quartet<A, B, C, D> setVal1 (B val1){
        this.val1 = val1;
        return this;
    }


    public Quartet<A, B, C, D> setVal2 (C val2) {
        this.val2 = val2;
        return this;
    }


    public Quartet<A, B, C, D> setVal3 (D val3){
        this.val3 = val3;
        return this;
    }
}
