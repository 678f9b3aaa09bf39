/*
 * Contract for grid cells: an id, a preview string and an overlay image resource id.
 */
package code.presentation.view.contract.entity;

public interface IGridPreviewable {

    long getId();
    String getPreview();
    int getOverlayImageResource();
}
