/*
 * Gson adapter that reads an Integer from a JSON value via nextString and writes Integers back as
 * JSON strings. For example, "12" reads as 12, while "abc" prints a stack trace and reads as -1.
 */
package app.image;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter  extends TypeAdapter<Integer>  {

    @Override
    public Integer read(JsonReader reader) throws IOException {
        int value = -1;
        try {
            value = Integer.valueOf(reader.nextString());
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void write(JsonWriter writer, Integer value) throws IOException {
        writer.value(String.valueOf(value));
    }
    
}
