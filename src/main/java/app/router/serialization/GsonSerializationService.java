/*
 * Serves as ARouter's serialization service. Objects passed through withObject become JSON, and
 * @Autowired object fields are parsed back from it, all through one shared Gson instance.
 */
package app.router.serialization;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(name = "默认JavaBean序列化控制类", path = "/root/serialization_service")
public class GsonSerializationService implements SerializationService {

    public final Gson gson = new Gson();

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a full Type, so generic targets such as a list of beans keep their element type,
        // which the Class form cannot express.
        return gson.fromJson(input, clazz);
    }
}
