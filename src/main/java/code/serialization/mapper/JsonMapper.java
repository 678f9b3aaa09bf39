/*
 * Contract for reading JSON into objects by class or generic type, failing with MapperException.
 */
package code.serialization.mapper;

import com.google.gson.reflect.TypeToken;

public interface JsonMapper {

    <T> T deserialize(String json, Class<T> classT) throws MapperException;
    <T> T deserialize(String json, TypeToken<T> typeToken) throws MapperException;
}
