/*
 * Implements Factory by building each instance of the stored class through reflection with its
 * no-argument constructor.
 */
package image.decode;

public class ReflectiveFactory<T> implements Factory<T> {

    public Class<? extends T> clazz;

    public ReflectiveFactory(Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return clazz.newInstance();
    }
}
