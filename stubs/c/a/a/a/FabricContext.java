package c.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * Stand-in for the crash-reporting SDK's kit context: the app's context, with the kit's files kept
 * under the kit's own path.
 */
class FabricContext extends ContextWrapper {

    private final String componentPath;

    FabricContext(Context base, String componentName, String componentPath) {
        super(base);
        this.componentPath = componentPath;
    }

    @Override
    public File getFilesDir() {
        File dir = new File(super.getFilesDir(), componentPath);
        dir.mkdirs();
        return dir;
    }
}
