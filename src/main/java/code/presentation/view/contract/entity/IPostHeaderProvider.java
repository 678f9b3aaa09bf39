/*
 * Single-method contract for objects that supply an IPostHeader.
 */
package code.presentation.view.contract.entity;

public interface IPostHeaderProvider {
    IPostHeader providePostHeader();
}
