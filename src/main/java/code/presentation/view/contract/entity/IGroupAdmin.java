/*
 * Adds email and phone contact fields to the simple entity contract.
 */
package code.presentation.view.contract.entity;

public interface IGroupAdmin extends ISimpleEntity {
    String getEmail();
    String getPhone();
}
