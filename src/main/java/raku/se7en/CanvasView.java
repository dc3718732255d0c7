/*
 * Draws an on-screen mouse control (touch pad, round pad with cursor, scroll wheel, left and right
 * click bitmaps) and turns touches on it into short text commands sent as UDP datagrams to port
 * 7777 of the host given to setAddress. onTouchEvent classifies each pointer with defArea, updates
 * the pressed flags in State and the positions in MyCords, and sends at most one command per
 * event. A sendRoundData thread streams cursor offsets while the round pad is held, and a
 * touchClick thread ends a tap with a delayed left release. onDraw reads the same MyCords values,
 * and the invalidate after each event redraws them.
 */
package raku.se7en;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

/**
 * タッチパッドのクラス
 */
public class CanvasView extends View {

	static final int SIZE_TOUCH_PACKET = 20;
	static final int MODE_TOUCH_PUSH = 0;
	static final int MODE_TOUCH_MOVE = 1;
	static final int MODE_TOUCH_POP = 2;
	static final int INVALID_POINTER_ID = -1;

	/**
	 * Pointer ids currently holding the right and left click areas; -2 means none, a value no real
	 * pointer id takes because pointer ids are non-negative.
	 */
	int rid = -2,lid = -2;

	String Address;

	Display display;

	MyViews mViews;
	MyCords mCords;
	State mState;

	int moveX;
	int moveY;

	Canvas mCanvas;

	/**
	 * A Thread can only be started once, so each release of the round pad replaces this with a
	 * fresh instance for the next press.
	 */
	sendRoundData srd = new sendRoundData();

	touchClick tClick = new touchClick();

	/**
	 * Time in ms of the last touch-pad press, used both for the tap length and for the gap before
	 * a second press.
	 */
	long time = 0;
	/**
	 * Set when a quick tap has just been sent as a left press, until the next touch-pad release; a
	 * press within 300 ms while it is set becomes a drag.
	 */
	boolean touchClick = false;
	/**
	 * Tells a pending touchClick thread not to send its left release, so the press it began stays
	 * held while the finger moves.
	 */
	boolean drag = false;

	public CanvasView(Context context,AttributeSet attrs) {
		super(context,attrs);
		// Must be set before MyCords is built, because MyCords reads the display size in its field
		// initializers; MyViews is also built first since MyCords sizes every area from its
		// bitmaps.
		display = ((WindowManager)context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
		mViews = new MyViews();
		mCords = new MyCords(mViews);
		mState = new State();
	}

	/**
	 * パッドの描画
	 */
	@Override
	public void onDraw(Canvas canvas) {

		// Drawn back to front, so the round pad and cursor appear over the touch pad.
		canvas.drawBitmap(mViews.TouchPad, mCords.TouchPad_X, mCords.TouchPad_Y,null);
		canvas.drawBitmap(mViews.round,mCords.RoundX,mCords.RoundY,null);
		// Cur_X and Cur_Y are the cursor's center, hence the half-size offsets.
		canvas.drawBitmap(mViews.Cur,mCords.Cur_X - mViews.Cur.getWidth()/2,mCords.Cur_Y - mViews.Cur.getHeight()/2,null);
		canvas.drawBitmap(mViews.Wheel,mCords.Wheel_X,mCords.Wheel_Y,null);
		canvas.drawBitmap(mViews.Mouse_R_Click,mCords.R_Click_X,mCords.R_Click_Y,null);
		canvas.drawBitmap(mViews.Mouse_L_Click,mCords.L_Click_X,mCords.L_Click_Y,null);

		// Lays the buttons out above the left-click area in columns bw + 7 apart; with L_Click_Y
		// 1000 and bh 80 the rows land at y 916, 834 (btn4 only, middle column), 742 and 660.
		// Relies on setButton having supplied buttons, since a default MainButtons holds null
		// fields.
		int bw = mViews.mButtons.btn1.getWidth();
		int bh = mViews.mButtons.btn1.getHeight();

		mViews.mButtons.btn1.setX(mCords.L_Click_X);
		mViews.mButtons.btn1.setY(mCords.L_Click_Y - bh - 4);

		mViews.mButtons.btn2.setX(mCords.L_Click_X + bw + 7);
		mViews.mButtons.btn2.setY(mCords.L_Click_Y - bh - 4);

		mViews.mButtons.btn3.setX(mCords.L_Click_X + (bw + 7) * 2);
		mViews.mButtons.btn3.setY(mCords.L_Click_Y - bh - 4);

		mViews.mButtons.btn4.setX(mCords.L_Click_X + bw + 7);
		mViews.mButtons.btn4.setY(mCords.L_Click_Y - bh * 2 - 6);

		mViews.mButtons.btn5.setX(mCords.L_Click_X);
		mViews.mButtons.btn5.setY(mCords.L_Click_Y - bh * 3 - 18);

		mViews.mButtons.btn6.setX(mCords.L_Click_X + bw + 7);
		mViews.mButtons.btn6.setY(mCords.L_Click_Y - bh * 3 - 18);

		mViews.mButtons.btn7.setX(mCords.L_Click_X + (bw + 7) * 2);
		mViews.mButtons.btn7.setY(mCords.L_Click_Y - bh * 3 - 18);

		mViews.mButtons.btn8.setX(mCords.L_Click_X);
		mViews.mButtons.btn8.setY(mCords.L_Click_Y - bh * 4 - 20);

		mViews.mButtons.btn9.setX(mCords.L_Click_X + bw + 7);
		mViews.mButtons.btn9.setY(mCords.L_Click_Y - bh * 4 - 20);

		mViews.mButtons.btn10.setX(mCords.L_Click_X + (bw + 7) * 2);
		mViews.mButtons.btn10.setY(mCords.L_Click_Y - bh * 4 - 20);

	}

	/**
	 * 操作イベント・マルチタッチ対応
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// One timestamp per event, shared by all the tap and drag timing below.
		Date date = new Date();

		// Holds the single command to send; a later assignment in the same event replaces an
		// earlier one, and null sends nothing.
		String data = null;

		int action = event.getAction();

		switch(action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:{
				int touch_id = event.getPointerId(0);
				int x = (int)event.getX();
				int y = (int)event.getY();
				switch(defArea(x,y)) {
				case 0:
					// time still holds the previous press here, so this asks whether this press
					// follows a quick tap within 300 ms of that tap's press.
					if(touchClick && date.getTime() - time < 300){
						/**
						 * ダブルクリック・ドラッグが一度でもされたかの判定
						 */
						time = date.getTime();
						drag = true;
					}else{
						time = date.getTime();
					}
					mState.TouchPad = true;
					mCords.touchX = x;
					mCords.touchY = y;
					break;
				case 1://Wheel
					mState.Wheel = true;
					mCords.wheel = y;
					break;
				case 2://L_Click
					mState.L_Click = true;
					data = "CLICK LEFT_DOWN";
					mViews.Mouse_L_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80d);
					lid = touch_id;
					break;
				case 3: //R_Click
					mState.R_Click = true;
					data = "CLICK RIGHT_DOWN";
					rid = touch_id;
					mViews.Mouse_R_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80d);
					break;
				case 4://Round
					mState.Round = true;
					// start is skipped while the thread is still running from an earlier press.
					if(!srd.isAlive())srd.start();
					break;
				}
			}
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:{
				int touch_id = event.getPointerId(0);
				int x = (int)event.getX();
				int y = (int)event.getY();
				switch(defArea(x,y)) {
				case 0:
					mState.TouchPad = false;
					// A release within 100 ms of the press counts as a tap: it sends a left press
					// now, and the touchClick thread sends the release 150 ms later unless a drag
					// begins meanwhile. The break skips the reset of touchClick below.
					if(date.getTime() - time < 100 && !drag){
						touchClick = true;
						data = "CLICK LEFT_DOWN";
						tClick = new touchClick();
						tClick.start();
						break;
					}else if(drag){
						// time was refreshed by the second press, so a quick second release is
						// reported as a click; a slower one releases the held drag.
						if(date.getTime() - time < 200){
							data = "CLICK CLICK";
							touchClick = false;
							drag = false;
						}else{
							drag = false;
							data = "CLICK LEFT_UP";
						}
					}
					touchClick = false;
					break;
				case 1://Wheel
					mState.Wheel = false;
					break;
				case 4:
					mState.Round = false;
					mCords.curReset();
					srd = new sendRoundData();
					break;
				}
				// The last finger is up, so a round pad released off its area stops too.
				if(mState.Round){
					mState.Round = false;
					mCords.curReset();
					srd = new sendRoundData();
				}
				// Click releases match on pointer id, not area, so a finger that slides off a
				// click bitmap still releases it.
				if(touch_id == rid){
					mViews.Mouse_R_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80);
					mState.R_Click = false;
					data = "CLICK RIGHT_UP";
					rid = -2;
				}
				if(touch_id == lid){
					mViews.Mouse_L_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80);
					mState.L_Click = false;
					data = "CLICK LEFT_UP";
					lid = -2;
				}
			}
			break;
			case MotionEvent.ACTION_MOVE:
				// Every pointer is handled on each move, but only the last command assigned
				// survives to be sent.
				for(int i = 0;i < event.getPointerCount();i++){
					int pointer_id = event.getPointerId(i);
					if(pointer_id != MotionEvent.INVALID_POINTER_ID){
						int x = (int)event.getX(i);
						int y = (int)event.getY(i);
						switch(defArea(x,y)) {
						case 0:
							// Deltas are previous minus current, so a finger moving from x 100 to
							// x 90 sends 10 for x; the stored position then advances to the new
							// point.
							data = "TOUCH "+(int)(mCords.touchX - x)+" "+(int)(mCords.touchY - y);
							mCords.touchX = x;mCords.touchY = y;
							break;
						case 1://Wheel
							// mCords.wheel stays at the press y, so every move above the press
							// point sends WHEEL UP and every move below it WHEEL DOWN; an equal y
							// sends nothing.
							if(mCords.wheel > y)data = "WHEEL UP";
							else if(mCords.wheel < y)data = "WHEEL DOWN";
							break;
						case 4://Round
							// The cursor follows the finger; sendRoundData reads these values from
							// its own thread.
							mCords.Cur_X = x;mCords.Cur_Y = y;
							break;
						}
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:{
				// The index of the pointer that changed is packed into the action bits.
				int pointer_index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pointer_id = event.getPointerId(pointer_index);
				if(pointer_id != MotionEvent.INVALID_POINTER_ID){
					int x = (int)event.getX(pointer_index);
					int y = (int)event.getY(pointer_index);
					switch(defArea(x,y)) {
					// Unlike a first-finger press, a touch-pad press here does no tap or drag
					// timing.
					case 0:
						mState.TouchPad = true;
						mCords.touchX = x;
						mCords.touchY = y;
						break;
					case 1://Wheel
						mState.Wheel = true;
						mCords.wheel = y;
						break;
					case 2://L_Click
						mState.L_Click = true;
						data = "CLICK LEFT_DOWN";
						lid = pointer_id;
						mViews.Mouse_L_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80d);
						break;
					case 3: //R_Click
						mState.R_Click = true;
						data = "CLICK RIGHT_DOWN";
						rid = pointer_id;
						mViews.Mouse_R_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80d);
						break;
					case 4://Round
						mState.Round = true;
						if(!srd.isAlive())srd.start();
						break;
					}
				}
			}
			break;
			case MotionEvent.ACTION_POINTER_UP:{
				int pointer_index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pointer_id = event.getPointerId(pointer_index);
				if(pointer_id != MotionEvent.INVALID_POINTER_ID){
					int x = (int)event.getX(pointer_index);
					int y = (int)event.getY(pointer_index);
					switch(defArea(x,y)) {
					case 0:
						mState.TouchPad = false;
						break;
					case 1://Wheel
						mState.Wheel = false;
						break;
					case 4://Round
						mState.Round = false;
						mCords.curReset();
						srd = new sendRoundData();
						break;
					}
					if(pointer_id == lid){
						mViews.Mouse_L_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80);
						mState.L_Click = false;
						data = "CLICK LEFT_UP";
						lid = -2;
					}
					if(pointer_id == rid){
						mViews.Mouse_R_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80);
						mState.R_Click = false;
						data = "CLICK RIGHT_UP";
						rid = -2;
					}
				}
			}
			break;
		}
		if(data != null){
			try {
				// A new socket is opened and closed for each datagram; an IOException from the
				// lookup or the send is ignored.
				InetAddress cip = InetAddress.getByName(Address);
				DatagramPacket dp = new DatagramPacket(data.getBytes(),
						data.getBytes().length,cip,7777);
				try (DatagramSocket soc = new DatagramSocket()) {
					soc.send(dp);
				}
			} catch (IOException e) {
			}
		}
		// Redraws so the moved cursor and swapped click bitmaps show.
		invalidate();
		return true;
	}

	public void setAddress(String add){
		Address = add;
	}

	public void setTextView(TextView v){
		mViews.mTextView = v;
	}

	public void setButton(MainButtons mbtns){
		mViews.mButtons = mbtns;
	}

	/**
	 * 座標管理クラス
	 *
	 */
	class MyCords {
		Point point;

		/**
		 * Full display size, read once when MyCords is constructed.
		 */
		int Width = display.getWidth();
		int Height = display.getHeight();

		int TouchPad_X = 1;
		int TouchPad_Y;
		int TouchPad_EX;
		int TouchPad_EY;

		int RoundX;
		int RoundY;
		int RoundCX;
		int RoundCY;

		int Wheel_X;
		int Wheel_EX;
		int Wheel_Y;
		int Wheel_EY;

		int R_Click_X;
		int R_Click_EX;
		int R_Click_Y;
		int R_Click_EY;

		int L_Click_X;
		int L_Click_EX;
		int L_Click_Y;
		int L_Click_EY;

		float Cur_X;
		float Cur_Y;

		float WheelS;
		int wheel;

		float Cur_BX;
		float Cur_BY;

		float touchX;
		float touchY;

		/**
		 * 画像部品の座標の指定
		 * @param mViews
		 */
		MyCords(MyViews mViews){
			// The touch pad sits at the bottom-left corner starting at x 1; defArea treats all its
			// bounds as exclusive.
			TouchPad_Y = Height - mViews.TouchPad.getHeight();
			TouchPad_EX = mViews.TouchPad.getWidth() + TouchPad_X;
			TouchPad_EY = Height;
			// The round pad is placed 70 px from the left and from the bottom edge; RoundCX and
			// RoundCY hold its center, offset by half the bitmap's size.
			RoundX = 70;
			RoundY = Height - mViews.round.getHeight() - RoundX;

			RoundCX = RoundX + mViews.round.getHeight()/2;
			RoundCY = RoundY + mViews.round.getWidth()/2;
			// Wheel, right click and left click are packed leftward from the bottom-right corner
			// with 1 px gaps: with Width 1920, a 100 px wheel and 150 px click bitmaps, Wheel_X is
			// 1820, the right click spans 1669 to 1819 and the left click 1518 to 1668.
			Wheel_X = Width - mViews.Wheel.getWidth();
			Wheel_EX = Width;
			Wheel_Y = Height - mViews.Wheel.getHeight();
			Wheel_EY = Height;
			R_Click_X = Wheel_X - mViews.Mouse_R_Click.getWidth()- 1;
			R_Click_EX = Wheel_X - 1;
			R_Click_Y = Wheel_EY - mViews.Mouse_R_Click.getHeight();
			R_Click_EY = Wheel_EY;
			L_Click_X = R_Click_X - mViews.Mouse_L_Click.getWidth()- 1;
			L_Click_EX =  R_Click_X - 1;
			L_Click_Y = R_Click_Y;
			L_Click_EY = R_Click_EY;
			Cur_X = RoundCX;
			Cur_Y = RoundCY;
			WheelS = 0;
			wheel = 0;
			touchX = 0;
			touchY = 0;
		}

		/**
		 * Puts the cursor back at the round pad's center, so the next offset sendRoundData
		 * computes is 0 0.
		 */
		public void curReset(){
			Cur_X = RoundCX;
			Cur_Y = RoundCY;
		}

		public void wheelReset(){
			WheelS = 0;
			wheel = 0;
		}
	}

	/**
	 * UIをまとめるクラス
	 *
	 */
	class MyViews{
		/**
		 * Decoded when CanvasView builds MyViews, before MyCords measures them.
		 */
		Bitmap TouchPad = BitmapFactory.decodeResource(getResources(),R.drawable.tp);
		Bitmap round = BitmapFactory.decodeResource(getResources(),R.drawable.round);
		Bitmap Cur = BitmapFactory.decodeResource(getResources(),R.drawable.cur50x50);
		Bitmap Mouse_R_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80);
		Bitmap Mouse_L_Click = BitmapFactory.decodeResource(getResources(),R.drawable.c160x80);
		Bitmap Wheel = BitmapFactory.decodeResource(getResources(),R.drawable.wheel);
		TextView mTextView;
		Bitmap CurB;

		/**
		 * Replaced by setButton.
		 */
		MainButtons mButtons = new MainButtons();
	}

	/**
	 * 各パーツの選択状況
	 *
	 */
	class State{
		boolean TouchPad = false;
		boolean Round = false;
		boolean R_Click = false;
		boolean L_Click = false;
		boolean Wheel = false;
		int count = 0;

		/**
		 * 選択状況のリセット
		 */
		public void resetState(){
			TouchPad = false;
			Round = false;
			R_Click = false;
			L_Click = false;
			Wheel = false;
			count = 0;

			srd = new sendRoundData();
		}
	}

	/**
	 * Sends MOUSE with the cursor's offset from the round pad's center about every 10 ms until
	 * mState.Round turns false; a cursor 30 px right of and 20 px above the center sends MOUSE 30
	 * -20.
	 */
	class sendRoundData extends Thread{

		String data;

		@Override
		public void run() {
			while(mState.Round){
				data = "MOUSE "+(int)(mCords.Cur_X - mCords.RoundCX)+" "+(int)(mCords.Cur_Y - mCords.RoundCY);
				try {
					InetAddress cip = InetAddress.getByName(Address);
					DatagramPacket dp = new DatagramPacket(data.getBytes(),
							data.getBytes().length,cip,7777);
					try (DatagramSocket soc = new DatagramSocket()) {
						soc.send(dp);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sleeps 150 ms after a tap, then sends the left release unless a second press set drag in the
	 * meantime.
	 */
	class touchClick extends Thread{

		String data;

		public void run(){
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(!drag){
				try {
					data = "CLICK LEFT_UP";
					InetAddress cip = InetAddress.getByName(Address);
					DatagramPacket dp = new DatagramPacket(data.getBytes(),
							data.getBytes().length,cip,7777);
					try (DatagramSocket soc = new DatagramSocket()) {
						soc.send(dp);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * タッチエリアの判別メソッド
	 * @param x
	 * @param y
	 * @return
	 */
	private int defArea(float x,float y){
		// Returns 0 touch pad, 1 wheel, 2 left click, 3 right click, 4 round pad, 5 elsewhere. A
		// point inside the pad rectangle but outside the circle gives 4 while the round pad is
		// held, and a point inside the circle gives 0 while the touch pad is held, so a moving
		// finger keeps its area. Bounds are strict: with a 200 px wide round bitmap the radius
		// squared is 10000, and a point 60 and 80 px from the center scores exactly 10000,
		// matching neither circle test, so outside the wheel and click areas it yields 5.
		int area = 0;

		if(x > mCords.TouchPad_X &&
			x < mCords.TouchPad_EX &&
			y > mCords.TouchPad_Y &&
			y < mCords.TouchPad_EY &&
			(mCords.RoundCX - x) * (mCords.RoundCX - x) + (mCords.RoundCY - y) * (mCords.RoundCY - y)
			> mViews.round.getWidth()/2 * (mViews.round.getWidth()/2)){
			if(!mState.Round)area = 0;
			else area = 4;
		}else if(x > mCords.Wheel_X &&
				x < mCords.Wheel_EX &&
				y > mCords.Wheel_Y &&
				y < mCords.Wheel_EY)area = 1;
		else if(x > mCords.L_Click_X &&
				x < mCords.L_Click_EX &&
				y > mCords.L_Click_Y &&
				y < mCords.L_Click_EY)area = 2;
		else if(x > mCords.R_Click_X &&
				x < mCords.R_Click_EX &&
				y > mCords.R_Click_Y &&
				y < mCords.R_Click_EY)area = 3;
		else if(
				(mCords.RoundCX - x) * (mCords.RoundCX - x) + (mCords.RoundCY - y) * (mCords.RoundCY - y)
				< mViews.round.getWidth()/2 * (mViews.round.getWidth()/2)){
			if(!mState.TouchPad)area = 4;
			else area = 0;
		}
		else area = 5;
		return area;
	}

}
