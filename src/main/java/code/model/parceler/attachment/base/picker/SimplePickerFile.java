package code.model.parceler.attachment.base.picker;

/**
 * A picked file: its path and whether it is an image.
 */
public class SimplePickerFile implements PickedFile {

    private final String path;
    private final Type type;

    public SimplePickerFile(String path, Type type) {
        this.path = path;
        this.type = type;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String getPath() {
        return path;
    }
}
