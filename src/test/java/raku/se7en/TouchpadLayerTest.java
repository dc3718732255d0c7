package raku.se7en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TouchpadLayerTest {

	Pc pc;
	Touchpad_Layer touchpad;
	CanvasView view;

	@Before
	public void open() throws Exception {
		pc = new Pc();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Touchpad_Layer.class)
				.putExtra("IP_Address", "127.0.0.1");
		touchpad = Robolectric.buildActivity(Touchpad_Layer.class, intent).setup().get();
		// Runs the tasks posted to the main looper during setup, so the view and buttons are
		// settled before a test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		view = (CanvasView) touchpad.findViewById(R.id.canvasView);
	}

	@After
	public void closePc() throws Exception {
		pc.close();
	}

	void touch(int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** One event of several fingers: ids[k] stands at (xy[2k], xy[2k+1]); index is the acting one's. */
	void fingers(int action, int index, int[] ids, int... xy) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int k = 0; k < ids.length; k++) {
			properties[k] = new MotionEvent.PointerProperties();
			properties[k].id = ids[k];
			coords[k] = new MotionEvent.PointerCoords();
			coords[k].x = xy[2 * k];
			coords[k].y = xy[2 * k + 1];
		}
		// Shifts the index into the action's pointer-index bits; for example, ACTION_POINTER_DOWN
		// with index 1 means the second listed pointer goes down.
		int masked = action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, masked, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void slideOnTheTouchpadSendsTheMove() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 300, 120);
		touch(MotionEvent.ACTION_MOVE, 290, 125);
		// Each value is old minus new: 300-290 gives 10 and 120-125 gives -5.
		assertEquals("TOUCH 10 -5", pc.receive());
	}

	@Test
	public void firstTapSendsLeftDownThenLeftUpLater() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 300, 120);
		touch(MotionEvent.ACTION_UP, 300, 120);
		// Timed after the release, so LEFT_UP must come at least 120 ms after the tap rather than
		// with it; the last line shows nothing more follows.
		long down = System.currentTimeMillis();
		assertEquals("CLICK LEFT_DOWN", pc.receive());
		assertEquals("CLICK LEFT_UP", pc.receive());
		assertTrue(System.currentTimeMillis() - down >= 120);
		assertNull(pc.receive(300));
	}

	@Test
	public void quickSecondTapSendsClickClick() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 300, 120);
		touch(MotionEvent.ACTION_UP, 300, 120);
		touch(MotionEvent.ACTION_DOWN, 300, 120);
		touch(MotionEvent.ACTION_UP, 300, 120);
		assertEquals("CLICK LEFT_DOWN", pc.receive());
		// The second datagram is CLICK CLICK, not the LEFT_UP a lone tap gets.
		assertEquals("CLICK CLICK", pc.receive());
	}

	@Test
	public void tapThenHoldDragsUntilRelease() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 300, 120);
		touch(MotionEvent.ACTION_UP, 300, 120);
		touch(MotionEvent.ACTION_DOWN, 300, 120);
		// Holding past the tap delay turns the second press into a drag: the move goes out as
		// TOUCH and only the release sends LEFT_UP.
		Thread.sleep(250);
		touch(MotionEvent.ACTION_MOVE, 290, 120);
		touch(MotionEvent.ACTION_UP, 290, 120);
		assertEquals("CLICK LEFT_DOWN", pc.receive());
		assertEquals("TOUCH 10 0", pc.receive());
		assertEquals("CLICK LEFT_UP", pc.receive());
		assertNull(pc.receive(300));
	}

	@Test
	public void holdOnTheRoundPadSendsMouseUntilReleaseAndTheCursorSnapsBack() throws Exception {
		CanvasView.MyCords cords = view.mCords;
		touch(MotionEvent.ACTION_DOWN, cords.RoundCX, cords.RoundCY);
		touch(MotionEvent.ACTION_MOVE, cords.RoundCX + 30, cords.RoundCY + 20);
		String data;
		// Skips the MOUSE 0 0 datagrams sent before the move lands; after that, the offset from
		// centre (30, 20) repeats while the finger stays.
		do {
			data = pc.receive();
		} while ("MOUSE 0 0".equals(data));
		assertEquals("MOUSE 30 20", data);
		assertEquals("MOUSE 30 20", pc.receive());
		touch(MotionEvent.ACTION_UP, cords.RoundCX + 30, cords.RoundCY + 20);
		// On release, Cur_X and Cur_Y return exactly to the round pad's centre.
		assertEquals(cords.RoundCX, cords.Cur_X, 0);
		assertEquals(cords.RoundCY, cords.Cur_Y, 0);
		// Drains whatever was sent before the release took effect; 200 ms of silence then shows
		// the repeating stopped.
		Thread.sleep(50);
		while (pc.receive(1) != null) {
		}
		assertNull(pc.receive(200));
	}

	@Test
	public void roundPadStopsWhenReleasedOffItAndTakesASecondFinger() throws Exception {
		CanvasView.MyCords cords = view.mCords;
		touch(MotionEvent.ACTION_DOWN, cords.RoundCX, cords.RoundCY);
		touch(MotionEvent.ACTION_MOVE, cords.RoundCX + 30, cords.RoundCY);
		// Leaving the pad for (450, 20) and lifting there must also stop the stream.
		touch(MotionEvent.ACTION_MOVE, 450, 20);
		touch(MotionEvent.ACTION_UP, 450, 20);
		Thread.sleep(50);
		while (pc.receive(1) != null) {
		}
		assertNull(pc.receive(200));

		int[] both = {0, 1};
		fingers(MotionEvent.ACTION_DOWN, 0, new int[] {0}, cords.RoundCX, cords.RoundCY);
		// A second finger on the centre while the first holds it gets MOUSE 0 0 sent.
		fingers(MotionEvent.ACTION_POINTER_DOWN, 1, both, cords.RoundCX, cords.RoundCY, cords.RoundCX, cords.RoundCY);
		assertEquals("MOUSE 0 0", pc.receive());
		fingers(MotionEvent.ACTION_POINTER_UP, 1, both, cords.RoundCX, cords.RoundCY, cords.RoundCX, cords.RoundCY);
		fingers(MotionEvent.ACTION_UP, 0, new int[] {0}, cords.RoundCX, cords.RoundCY);
	}

	@Test
	public void slideOnTheWheelSendsItsDirection() throws Exception {
		// Only the direction is sent: up 20 gives WHEEL UP and down 40 gives WHEEL DOWN.
		touch(MotionEvent.ACTION_DOWN, 760, 300);
		touch(MotionEvent.ACTION_MOVE, 760, 280);
		assertEquals("WHEEL UP", pc.receive());
		touch(MotionEvent.ACTION_MOVE, 760, 320);
		assertEquals("WHEEL DOWN", pc.receive());
	}

	@Test
	public void clickPadsSendDownAndUpAndShowPressedWhileHeld() throws Exception {
		CanvasView.MyCords cords = view.mCords;
		int y = cords.L_Click_Y + 40;
		String[] sides = {"LEFT", "RIGHT"};
		int[] xs = {cords.L_Click_X + 80, cords.R_Click_X + 80};
		for (int i = 0; i < 2; i++) {
			touch(MotionEvent.ACTION_DOWN, xs[i], y);
			assertEquals("CLICK " + sides[i] + "_DOWN", pc.receive());
			// Holding swaps the pad's Bitmap for the c160x80d resource; the field is read again
			// after the release because the view replaces it.
			Bitmap pad = i == 0 ? view.mViews.Mouse_L_Click : view.mViews.Mouse_R_Click;
			assertEquals(R.drawable.c160x80d, shadowOf(pad).getCreatedFromResId());
			touch(MotionEvent.ACTION_UP, xs[i], y);
			assertEquals("CLICK " + sides[i] + "_UP", pc.receive());
			pad = i == 0 ? view.mViews.Mouse_L_Click : view.mViews.Mouse_R_Click;
			assertEquals(R.drawable.c160x80, shadowOf(pad).getCreatedFromResId());
		}
	}

	@Test
	public void drawsThePadsAndTheCursorAndPlacesTheTenButtonsAboveTheLeftClickPad() throws Exception {
		// The shadow describes each bitmap drawn as the drawable's name and its top-left corner,
		// which the parts below match, such as tp at (1,80).
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		String drawn = shadowOf(screen).getDescription();
		CanvasView.MyCords c = view.mCords;
		String[] parts = {"tp at (1,80)", "round at (70,210)", "cur50x50 at (145,285)",
				"wheel at (720,240)", "c160x80 at (559,400)", "c160x80 at (398,400)"};
		for (String part : parts) {
			assertTrue(drawn, drawn.contains("drawable/" + part));
		}
		assertTrue(c.TouchPad_EX < c.L_Click_X && c.L_Click_EX < c.R_Click_X && c.R_Click_EX < c.Wheel_X);

		// Each button must lie above the left-click pad, between its left edge and the wheel's,
		// and overlap none of the buttons checked before it.
		Rect[] placed = new Rect[10];
		for (int i = 0; i < 10; i++) {
			Button b = touchpad.custom[i];
			placed[i] = new Rect((int) b.getX(), (int) b.getY(), (int) b.getX() + b.getWidth(), (int) b.getY() + b.getHeight());
			assertTrue(placed[i].toString(), placed[i].top >= 0 && placed[i].bottom <= c.L_Click_Y
					&& placed[i].left >= c.L_Click_X && placed[i].right <= c.Wheel_X);
			for (int j = 0; j < i; j++) {
				assertTrue(!Rect.intersects(placed[i], placed[j]));
			}
		}
	}

	@Test
	public void customButtonsTakeAKeyPickedOnTheKeyboardAndSendIt() throws Exception {
		touchpad.custom[1].performClick();
		assertNull(pc.receive(300));

		// A long press starts Keyboard_Layer in pick mode, which sends the pick at once. Handing
		// its result back through receiveResult with the same intent sets keys[1] and the button's
		// label.
		assertTrue(touchpad.custom[1].performLongClick());
		ShadowActivity.IntentForResult pick = shadowOf(touchpad).getNextStartedActivityForResult();
		assertEquals(Keyboard_Layer.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(0, pick.intent.getIntExtra("isLong", -1));
		Keyboard_Layer keyboard = Robolectric.buildActivity(Keyboard_Layer.class, pick.intent).setup().get();
		keyboard.findViewById(R.id.key_6).performClick();
		assertEquals("KEY F5", pc.receive());
		shadowOf(touchpad).receiveResult(pick.intent, shadowOf(keyboard).getResultCode(), shadowOf(keyboard).getResultIntent());
		assertEquals("F5", touchpad.custom[1].getText().toString());

		touchpad.custom[1].performClick();
		assertEquals("KEY F5", pc.receive());
		touchpad.custom[0].performClick();
		assertNull(pc.receive(300));

		// btn11 opens the keyboard in typing mode and passes the same address on.
		touchpad.mButtons.btn11.performClick();
		Intent typing = shadowOf(touchpad).getNextStartedActivity();
		assertEquals(Keyboard_Layer.class.getName(), typing.getComponent().getClassName());
		assertEquals(1, typing.getIntExtra("isLong", -1));
		assertEquals("127.0.0.1", typing.getStringExtra("IP_Address"));
	}

	@Test
	public void fingersAreFollowedByTheirIdsAfterOthersLift() throws Exception {
		int[] both = {0, 1};
		// Finger 0 holds LEFT_DOWN on the left-click pad while finger 1 slides on the touchpad.
		// After finger 0 lifts, finger 1 sits at index 0 but is still followed by its id, so its
		// next move is another TOUCH -10 0.
		fingers(MotionEvent.ACTION_DOWN, 0, new int[] {0}, 450, 440);
		assertEquals("CLICK LEFT_DOWN", pc.receive());
		fingers(MotionEvent.ACTION_POINTER_DOWN, 1, both, 450, 440, 200, 150);
		fingers(MotionEvent.ACTION_MOVE, 0, both, 450, 440, 210, 150);
		assertEquals("TOUCH -10 0", pc.receive());
		fingers(MotionEvent.ACTION_POINTER_UP, 0, both, 450, 440, 210, 150);
		assertEquals("CLICK LEFT_UP", pc.receive());
		fingers(MotionEvent.ACTION_MOVE, 0, new int[] {1}, 220, 150);
		assertEquals("TOUCH -10 0", pc.receive());
		fingers(MotionEvent.ACTION_UP, 0, new int[] {1}, 220, 150);

		int[] three = {0, 1, 2};
		// With two fingers on the touchpad, a third at (600, 440) sends RIGHT_DOWN. RIGHT_UP is
		// expected once finger 1 and then finger 2, by then at index 1, have lifted.
		fingers(MotionEvent.ACTION_DOWN, 0, new int[] {0}, 200, 150);
		fingers(MotionEvent.ACTION_POINTER_DOWN, 1, both, 200, 150, 250, 150);
		fingers(MotionEvent.ACTION_POINTER_DOWN, 2, three, 200, 150, 250, 150, 600, 440);
		assertEquals("CLICK RIGHT_DOWN", pc.receive());
		fingers(MotionEvent.ACTION_POINTER_UP, 1, three, 200, 150, 250, 150, 600, 440);
		fingers(MotionEvent.ACTION_POINTER_UP, 1, new int[] {0, 2}, 200, 150, 600, 440);
		assertEquals("CLICK RIGHT_UP", pc.receive());
	}
}
