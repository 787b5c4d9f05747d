package app.crash;

import java.io.File;

/**
 * 上传日志接口定义
 */

public interface LogFileCallback {

    // 上传日志文件
    void upload(File file);

}
