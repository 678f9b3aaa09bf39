/*
 * Describes one picked item by its kind and file path.
 */
package code.model.parceler.attachment.base.picker;

public interface PickedFile {

    enum Type {
        IMAGE, FILE
    }

    Type getType();

    String getPath();
}
