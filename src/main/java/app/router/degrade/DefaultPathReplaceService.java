/*
 * Registered with ARouter as its path-replace service, it returns every path string and Uri
 * unchanged, so no route is rewritten before lookup.
 */
package app.router.degrade;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

@Route(path = "/root/path_replace")
public class DefaultPathReplaceService implements PathReplaceService {

    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
