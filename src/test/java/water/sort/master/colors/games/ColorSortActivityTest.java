/*
 * Drives the launcher screen through one full countdown on simulated time. The test clicks the
 * button, checks that its label has changed, then advances the main looper to just before and just
 * after the 3000 ms countdown to see when the activity finishes.
 */
package water.sort.master.colors.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColorSortActivityTest {

    @Test
    public void clickCountsDownOnTheButtonThenFinishes() {
        ColorSortActivity activity = Robolectric.buildActivity(ColorSortActivity.class).setup().get();
        // setContentView(button) makes the button the only child of the content frame.
        Button button = (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Start", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1677", button.getText().toString());
        // At 2900 ms the listener's 3000 ms countdown has not ended, so the activity is not
        // finishing yet. Another 200 ms passes 3000, and the timer finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
