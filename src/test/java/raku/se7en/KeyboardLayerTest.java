package raku.se7en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLayerTest {

	Pc pc;

	@Before
	public void openPc() throws Exception {
		pc = new Pc();
	}

	@After
	public void closePc() throws Exception {
		pc.close();
	}

	/**
	 * Builds the activity through its lifecycle with the two extras Keyboard_Layer reads from its
	 * intent.
	 */
	static Keyboard_Layer open(String address, int isLong) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Keyboard_Layer.class)
				.putExtra("IP_Address", address).putExtra("isLong", isLong);
		return Robolectric.buildActivity(Keyboard_Layer.class, intent).setup().get();
	}

	/**
	 * One pointer event at (5, 5) in the key's own coordinates, for keys that act on press and on
	 * release rather than on a click.
	 */
	static void touch(View key, int action) {
		key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
	}

	static final String[] MODIFIERS = {"Shift", "Ctrl", "Alt", "Win"};

	static boolean isModifier(Button key) {
		return java.util.Arrays.asList(MODIFIERS).contains(key.getText().toString());
	}

	@Test
	public void typingModeSendsEveryKeyAsItsWordAndStaysOpen() throws Exception {
		Keyboard_Layer keyboard = open("127.0.0.1", 1);
		// The first child of the content frame is taken as the keyboard's root; each of its
		// children is treated as a row of Buttons, and anything else throws ClassCastException.
		ViewGroup rows = (ViewGroup) ((ViewGroup) keyboard.findViewById(android.R.id.content)).getChildAt(0);
		int keys = 0;
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int k = 0; k < row.getChildCount(); k++) {
				Button key = (Button) row.getChildAt(k);
				keys++;
				if (isModifier(key)) {
					continue;
				}
				assertTrue(key.performClick());
				assertEquals("KEY " + key.getText(), pc.receive());
			}
		}
		// Modifiers are counted too, so adding or removing any key in the layout fails this check.
		assertEquals(82, keys);
		assertFalse(keyboard.isFinishing());
	}

	@Test
	public void modifiersSendDownOnPressAndUpOnRelease() throws Exception {
		Keyboard_Layer keyboard = open("127.0.0.1", 1);
		// Paired by position with the names expected on the wire; three are upper case while Win
		// keeps its case.
		int[] ids = {R.id.key_55, R.id.key_67, R.id.key_69, R.id.key_68};
		String[] names = {"SHIFT", "CTRL", "ALT", "Win"};
		for (int i = 0; i < ids.length; i++) {
			View key = keyboard.findViewById(ids[i]);
			touch(key, MotionEvent.ACTION_DOWN);
			assertEquals("KEY " + names[i] + "_DOWN", pc.receive());
			touch(key, MotionEvent.ACTION_UP);
			assertEquals("KEY " + names[i] + "_UP", pc.receive());
		}
		assertFalse(keyboard.isFinishing());
	}

	@Test
	public void pickModeHandsTheFirstKeyBackAndCloses() throws Exception {
		// In pick mode the first click finishes the screen with RESULT_OK and the key's label
		// under "KEY", and the key is still sent.
		Keyboard_Layer keyboard = open("127.0.0.1", 0);
		keyboard.findViewById(R.id.key_43).performClick();
		assertTrue(keyboard.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
		assertEquals("A", shadowOf(keyboard).getResultIntent().getStringExtra("KEY"));
		assertEquals("KEY A", pc.receive());

		// A modifier reports once, on its press, and still sends its datagrams.
		keyboard = open("127.0.0.1", 0);
		View ctrl = keyboard.findViewById(R.id.key_73);
		touch(ctrl, MotionEvent.ACTION_DOWN);
		touch(ctrl, MotionEvent.ACTION_UP);
		assertTrue(keyboard.isFinishing());
		assertEquals("Ctrl", shadowOf(keyboard).getResultIntent().getStringExtra("KEY"));
		assertEquals("KEY CTRL_DOWN", pc.receive());
		assertEquals("KEY CTRL_UP", pc.receive());
	}

	@Test
	public void unresolvableAddressDropsThePressAndKeepsTheScreen() throws Exception {
		// .invalid is a reserved top-level name that never resolves, so neither press may reach Pc
		// or close the screen.
		Keyboard_Layer keyboard = open("no-such-pc.invalid", 1);
		keyboard.findViewById(R.id.key_43).performClick();
		touch(keyboard.findViewById(R.id.key_55), MotionEvent.ACTION_DOWN);
		assertFalse(keyboard.isFinishing());
		assertNull(pc.receive(300));
	}
}
