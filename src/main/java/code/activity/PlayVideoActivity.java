/*
 * An AppCompat activity with no behavior beyond its base class.
 */
package code.activity;

import androidx.appcompat.app.AppCompatActivity;

public class PlayVideoActivity extends AppCompatActivity {
}
