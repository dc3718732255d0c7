package raku.se7en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Touchpad screen: hands the PC address and the buttons to CanvasView. A long press on btn1 to
 * btn10 picks a key on Keyboard_Layer, which a tap then sends as "KEY <name>"; btn11 opens the
 * keyboard for typing.
 */
public class Touchpad_Layer extends Activity {

	String IP_Address;

	CanvasView mCanvasView;

	MainButtons mButtons;

	// btn1 to btn10, and the key of each, null until one is picked.
	Button[] custom;
	String[] keys = new String[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		super.onCreate(savedInstanceState);
		IP_Address = getIntent().getExtras().getString("IP_Address");
		setContentView(R.layout.touchpad_layout);
		mButtons = new MainButtons();
		mButtons.btn1 = findViewById(R.id.button1);
		mButtons.btn2 = findViewById(R.id.button2);
		mButtons.btn3 = findViewById(R.id.button3);
		mButtons.btn4 = findViewById(R.id.button4);
		mButtons.btn5 = findViewById(R.id.button5);
		mButtons.btn6 = findViewById(R.id.button6);
		mButtons.btn7 = findViewById(R.id.button7);
		mButtons.btn8 = findViewById(R.id.button8);
		mButtons.btn9 = findViewById(R.id.button9);
		mButtons.btn10 = findViewById(R.id.button10);
		mButtons.btn11 = findViewById(R.id.button11);
		mCanvasView = findViewById(R.id.canvasView);
		mCanvasView.setAddress(IP_Address);
		mCanvasView.setButton(mButtons);

		custom = new Button[] {mButtons.btn1, mButtons.btn2, mButtons.btn3, mButtons.btn4, mButtons.btn5,
				mButtons.btn6, mButtons.btn7, mButtons.btn8, mButtons.btn9, mButtons.btn10};
		for (int n = 0; n < custom.length; n++) {
			final int index = n;
			custom[n].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (keys[index] != null) {
						send("KEY " + keys[index]);
					}
				}
			});
			custom[n].setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					openKeyboard(0, index);
					return true;
				}
			});
		}
		mButtons.btn11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openKeyboard(1, -1);
			}
		});
	}

	/**
	 * Opens Keyboard_Layer; with isLong 0 it hands the picked key back for button requestCode
	 * (btn11 passes -1, which asks for no result).
	 */
	void openKeyboard(int isLong, int requestCode) {
		Intent intent = new Intent(this, Keyboard_Layer.class);
		intent.putExtra("IP_Address", IP_Address);
		intent.putExtra("isLong", isLong);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			keys[requestCode] = data.getStringExtra("KEY");
			custom[requestCode].setText(keys[requestCode]);
		}
	}

	/**
	 * Sends one UDP datagram to port 7777, as Keyboard_Layer's keys do; failures are dropped.
	 */
	void send(String data) {
		try {
			InetAddress cip = InetAddress.getByName(IP_Address);
			DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777);
			try (DatagramSocket soc = new DatagramSocket()) {
				soc.send(dp);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
