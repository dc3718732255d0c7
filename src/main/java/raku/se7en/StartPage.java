/*
 * Reads the address typed into editText1 and, when the start button is clicked, starts
 * Touchpad_Layer with that text under the "IP_Address" extra.
 */
package raku.se7en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Launcher screen: asks for the PC's address and opens the touchpad for it.
 */
public class StartPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		final EditText address = findViewById(R.id.editText1);
		Button start = findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StartPage.this, Touchpad_Layer.class);
				// The text is read at click time, not in onCreate, so whatever the field holds
				// when start is pressed is what gets passed on.
				intent.putExtra("IP_Address", address.getText().toString());
				startActivity(intent);
			}
		});
	}
}
