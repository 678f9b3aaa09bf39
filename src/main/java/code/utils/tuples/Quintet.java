/*
 * Holds five mutable values of independent generic types, indexed 0 to 4; getSize returns the
 * fixed count 5 from the SIZE field.
 */
package code.utils.tuples;

public class Quintet <A, B, C, D, E> extends Tuple {

    private final int SIZE = 5;
    private A val0;
    private B val1;
    private C val2;
    private D val3;
    private E val4;

    public Quintet(A val0, B val1, C val2, D val3, E val4) {
        this.val0 = val0;
        this.val1 = val1;
        this.val2 = val2;
        this.val3 = val3;
        this.val4 = val4;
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


    public E getVal4() {
        return val4;
    }


    /**
     * Each setter overwrites one slot in place and returns this, so q.setVal0(a).setVal4(e)
     * changes two slots on the same object. Nothing is copied, so other holders of the reference
     * see the change.
     */
    public Quintet<A, B, C, D, E> setVal0 (A val0){
        this.val0 = val0;
        return this;
    }


    public Quintet<A, B, C, D, E> setVal1 (B val1){
        this.val1 = val1;
        return this;
    }


    public Quintet<A, B, C, D, E> setVal2 (C val2) {
        this.val2 = val2;
        return this;
    }


    public Quintet<A, B, C, D, E> setVal3 (D val3){
        this.val3 = val3;
        return this;
    }


    public Quintet<A, B, C, D, E> setVal4 (E val4){
        this.val4 = val4;
        return this;
    }
}
