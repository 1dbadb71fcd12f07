/*
 * Shows the language choice: three text views labelled Hindi, English and Gujarati. A tap stores
 * that view's number (1, 2 or 3) in the static Utils.type and opens ItemActivity. ItemActivity
 * then uses that number together with the Utils.fest chosen on the previous screen.
 */
package apps.greetingscard.festivalcardmaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SelectionActivity extends AppCompatActivity {

    TextView guj, hindi, eng, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection);

        title = findViewById(R.id.seecta);
        hindi = findViewById(R.id.hindi);
        eng = findViewById(R.id.eng);
        guj = findViewById(R.id.guj);

        title.setText("Select Language");

        hindi.setText("Hindi");
        eng.setText("English");
        guj.setText("Gujarati");

        hindi.setOnClickListener(new LanguageClickListener(1));
        eng.setOnClickListener(new LanguageClickListener(2));
        guj.setOnClickListener(new LanguageClickListener(3));
    }

    /**
     * Each listener keeps its own number, so one class serves all three views. The numbers match
     * the cat values of the cards in DatabaseHandler.
     */
    class LanguageClickListener implements View.OnClickListener {
        private final int type;

        LanguageClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The choice travels through the static field, not the Intent, so it must be set
            // before startActivity.
            Utils.type = type;
            Intent i = new Intent(getApplicationContext(), ItemActivity.class);
            startActivity(i);
        }
    }
}
