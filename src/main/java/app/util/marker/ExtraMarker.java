package app.util.marker;

/**
 * 标记接口
 */

public interface ExtraMarker {
}
