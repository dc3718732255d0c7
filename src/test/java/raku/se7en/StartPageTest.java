package raku.se7en;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app from its launcher screen: mvn -B test -Dtest=StartPageTest */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {

	@Test
	public void startOpensTheTouchpadForTheTypedAddress() throws Exception {
		// try-with-resources closes Pc even when an assertion fails, which frees port 7777.
		try (Pc pc = new Pc()) {
			StartPage start = Robolectric.buildActivity(StartPage.class).setup().get();
			((EditText) start.findViewById(R.id.editText1)).setText("127.0.0.1");
			start.findViewById(R.id.start).performClick();

			Intent opened = shadowOf(start).getNextStartedActivity();
			assertEquals(Touchpad_Layer.class.getName(), opened.getComponent().getClassName());
			Touchpad_Layer touchpad = Robolectric.buildActivity(Touchpad_Layer.class, opened).setup().get();
			CanvasView view = (CanvasView) touchpad.findViewById(R.id.canvasView);
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 120, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 303, 118, 0));
			// Each value is old minus new: 300-303 gives -3 and 120-118 gives 2.
			assertEquals("TOUCH -3 2", pc.receive());
		}
	}
}
