/*
 * Shows a countdown on a button while a CountDownTimer runs, then finishes the activity held by
 * the starter listener.
 */
package water.sort.master.colors.games;

import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Counts down on a button's label and finishes the activity when done.
 */
class ButtonCountdownTimer extends CountDownTimer {
        final Button button;
final CharSequence text;
final CountdownStarterListener starter;

ButtonCountdownTimer(CountdownStarterListener starter, long millisInFuture, long countDownInterval, Button button, CharSequence text){
        super(millisInFuture,countDownInterval);
    this.starter = starter;
    this.button = button;
    this.text = text;
}
        @Override
        public void onTick(long millisUntilFinished) {
        // The decoded format gets the stored text and the seconds left rounded up, since toSeconds
        // truncates: 2500 ms gives 2 and the label shows 3.
        button.setText(String.format(Locale.getDefault(), ColorSortActivity.decodeString(1677), text, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
        }

@Override
public void onFinish() {
        starter.activity.finish();
        }
}
