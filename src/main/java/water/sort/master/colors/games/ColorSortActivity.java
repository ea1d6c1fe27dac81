package water.sort.master.colors.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * The app's launcher screen: one button that starts the countdown.
 */
public class ColorSortActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(R.string.start);
        button.setOnClickListener(new CountdownStarterListener(this));
        setContentView(button);
    }

    /**
     * The app's strings under this id are hidden, and their encoded table is not in this project,
     * so this returns a placeholder that names the id and nothing readable.
     */
    static String decodeString(int id) {
        return String.valueOf(id);
    }
}
