/*
 * Contract for any object that can report a single item count.
 */
package code.fragment.base;

public interface CounterSource {

    int getItemCount();

}
