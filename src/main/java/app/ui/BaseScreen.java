/*
 * Gives a screen the host Context's services while looking views up only inside one inflated
 * ViewGroup, and offers dp-to-pixel conversion and delayed posting to subclasses.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for screens backed by an inflated view group; wraps the hosting context.
 */
public class BaseScreen extends ContextWrapper {

    protected final Handler handler = new Handler();
    protected ViewGroup rootView;

    public BaseScreen(Context base, View view) {
        super(base);
        rootView = (ViewGroup) view;
    }

    protected int toPx(float dp) {
        // Scales by densityDpi / 160 and truncates; at 320 dpi, toPx(120) is 240 pixels.
        return (int) (dp * (getResources().getDisplayMetrics().densityDpi / 160f));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected <T> T cast(Object object) {
        return (T) object;
    }

    protected boolean postDelayed(Runnable r, long delay) {
        return handler.postDelayed(r, delay);
    }

    public View findViewById(int id) {
        // Searches this screen's root rather than the activity window, so ids resolve only within
        // this screen.
        return rootView.findViewById(id);
    }


}
