package com.quanora.kepler;

import androidx.core.content.FileProvider;

/**
 * 这个类提供了将本地路径解析为URI的功能
 */
public class KeplerFileProvider extends FileProvider {
}
