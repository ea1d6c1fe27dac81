package water.sort.master.colors.games;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * Starts the countdown on the clicked button; the timer finishes this listener's activity.
 */
class CountdownStarterListener implements View.OnClickListener {
    final Activity activity;

    CountdownStarterListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        new ButtonCountdownTimer(this, 3000, 1000, button, button.getText()).start();
    }
}
