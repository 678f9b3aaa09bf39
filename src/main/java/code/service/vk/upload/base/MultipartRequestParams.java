/*
 * Collects the named parts of a multipart upload body as a map from part name to RequestBody. The
 * addPart overloads turn strings and primitives into text/plain bodies and a file into a
 * multipart/form-data body. They write through super.put, because this class's own put and putAll
 * throw. Being a HashMap, it keeps no part order, and a repeated name replaces the earlier part.
 */
package code.service.vk.upload.base;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MultipartRequestParams extends HashMap<String, RequestBody> {

    public MultipartRequestParams addPart(String name, String value){
        // A null value becomes an empty text part rather than a missing one, so the field is still
        // sent.
        super.put(name, RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value));
        return this;
    }

    @Override
    public void putAll(Map<? extends String, ? extends RequestBody> map) {
        throw new RuntimeException("Operation is not supported. Use addPart() instead");
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for(Map.Entry<String, RequestBody> entry : entrySet()){
            stringBuilder.append(entry.getKey());
            stringBuilder.append(": ");
            // Gives one line per part in the form name: body, in the map's iteration order.
            stringBuilder.append(entry.getValue().toString());
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    /**
     * Numbers and booleans are sent as their String.valueOf text; for example, 7 becomes "7", 2.5
     * becomes "2.5" and true becomes "true".
     */
    public MultipartRequestParams addPart(String name, int value){
        super.put(name, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value)));
        return this;
    }

    @Override
    public RequestBody put(String key, RequestBody value) {
        // This override throws for every caller, including code in this class, which is why each
        // addPart goes to super.put.
        throw new RuntimeException("Operation is not supported. Use addPart() instead");
    }

    public MultipartRequestParams addPart(String name, double value){
        super.put(name, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value)));
        return this;
    }

    public MultipartRequestParams addPart(String name, boolean value){
        super.put(name, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value)));
        return this;
    }

    /**
     * Example: addPart("photo", new File("/tmp/a.jpg")) stores the key photo"; filename="a.jpg.
     * Placed inside name="...", this reads name="photo"; filename="a.jpg". A null file throws at
     * getName().
     */
    public MultipartRequestParams addPart(String name, File value){
        // The part name carries the filename into the Content-Disposition header
        super.put(String.format("%s\"; filename=\"%s", name, value.getName()), RequestBody.create(MediaType.parse("multipart/form-data"), value));
        return this;
    }
}
