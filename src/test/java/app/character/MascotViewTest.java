/*
 * Checks mascots under Robolectric with native graphics, so drawables have real pixels. It covers
 * how a mascot dresses an ImageView, the outline traced from its drawable and mapped through the
 * view's matrix, and one AnimationEndListener hearing the end of both an animator and a view
 * animation.
 */
package app.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.animation.AnimationEndListener;
import app.util.ImageOutlines;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MascotViewTest {

    /**
     * One view is shared within a test, so each createView replaces the background the previous
     * call set.
     */
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    @Test
    public void bugdroidIsTintedAndAnimatedMascotsRun() {
        CharacterView bugdroid = Mascot.Bugdroid.createView(view, 48);
        assertNotNull(view.getBackground().getColorFilter());
        assertFalse(bugdroid.isAnimated());

        CharacterView birk = Mascot.Birk.createView(view, 48);
        assertTrue(((AnimationDrawable) view.getBackground()).isRunning());
        assertTrue(birk.isAnimated());
    }

    @Test
    public void outlineComesFromPixelsAndFollowsTheMatrix() {
        // Birk's third frame is an ellipse 44 wide and 32 high in the middle of a 48 square.
        CharacterView birk = Mascot.Birk.createView(view, 48);
        // The counts fit two points per column: the ellipse spans 44 columns from x 2, giving 88,
        // and points 44 and 45 are the top (y 8) and bottom (y 39) of the column at x 24.
        assertEquals(88, birk.outlinePoints.size());
        Point top = birk.outlinePoints.get(44);
        assertEquals(24, top.x);
        assertEquals(8, top.y);
        assertEquals(39, birk.outlinePoints.get(45).y);

        view.setTranslationX(10);
        view.setTranslationY(20);
        // Mapped points come flattened as x,y pairs, so point 44 sits at indices 88 and 89: 24 +
        // 10 = 34 and 8 + 20 = 28.
        float[] mapped = birk.getMappedPoints();
        assertEquals(34f, mapped[88], 0.01f);
        assertEquals(28f, mapped[89], 0.01f);

        // A colour has no intrinsic size, so it has no pixels to outline.
        assertTrue(ImageOutlines.scaledOutlinePoints(new ColorDrawable(0xFF00FF00), 48).isEmpty());
    }

    @Test
    public void animationEndRunsForAnimatorAndViewAnimation() {
        final int[] ends = new int[1];
        AnimationEndListener listener = new AnimationEndListener() {
            @Override
            public void onAnimationComplete() {
                ends[0]++;
            }
        };
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(10);
        animator.addListener(listener);
        animator.start();
        // Robolectric's main looper is paused, so the 10 ms animator only reaches its end when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ends[0]);

        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(10);
        animation.setAnimationListener(listener);
        animation.start();
        // A view animation moves only when asked for a transformation: the call at time 0 starts
        // it and the one at 1000 ms, past its 10 ms, ends it and fires the listener.
        animation.getTransformation(0, new Transformation());
        animation.getTransformation(1000, new Transformation());
        assertEquals(2, ends[0]);
    }
}
