package image.decode;

/**
 * Makes instances of one type (ReflectiveFactory: through the no-argument constructor).
 */
public interface Factory<T> {
    T create() throws IllegalAccessException, InstantiationException;
}
