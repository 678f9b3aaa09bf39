/*
 * Exposes preview strings at fixed sizes S through XL plus a maximum, and a lookup keyed by
 * PreviewSize.
 */
package code.utils.interfaces;

public interface IPreviewSize {

    public enum PreviewSize {
        S,
        M,
        L,
        XL,
    }

    String getPreviewS();
    String getPreviewM();
    String getPreviewL();
    String getPreviewXL();
    /**
     * PreviewSize has no matching constant, so this size is reachable only through a direct call.
     */
    String getPreviewMax();

    String getPreviewSize(PreviewSize previewSize);
}
