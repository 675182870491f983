/*
 * Shows the launcher layout and wires its three buttons to the create, saved-ringtones and
 * language screens. One inner listener class, built with a target activity class, starts that
 * activity on click. Adding an entry needs only a button id and a class.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher. One entry each to the create screen, the saved-ringtones list and the language
 * screen.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each button gets its own listener instance holding its own target class, so the buttons
        // share no state.
        findViewById(R.id.btn_create).setOnClickListener(new OpenClickListener(CreateRingtone.class));
        findViewById(R.id.btn_ringtones).setOnClickListener(new OpenClickListener(MyRingtoneList.class));
        findViewById(R.id.btn_language).setOnClickListener(new OpenClickListener(LaguageAcivity.class));
    }

    /**
     * Kept as an inner, non-static class so onClick can use MainActivity.this as the Intent's
     * context and call the activity's startActivity.
     */
    class OpenClickListener implements View.OnClickListener {
        private final Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        public void onClick(View v) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
