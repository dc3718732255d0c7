/*
 * Groups the Button references for an on-screen keyboard, one field per key, declared in rows that
 * follow a keyboard layout from the number and function keys down to the modifiers and space bar,
 * followed by navigation, Caps, Tab and volume keys. The class holds no logic; its fields are
 * package-private and stay null until assigned.
 */
package raku.se7en;

import android.widget.Button;

class Keyboard {
	Button KE;

	Button Key_1;
	Button Key_2;
	Button Key_3;
	Button Key_4;
	Button Key_5;
	Button Key_6;
	Button Key_7;
	Button Key_8;
	Button Key_9;
	Button Key_0;
	Button Key_MINUS;
	Button Key_EQUAL;
	Button Key_BACKSPACE;

	Button F1;
	Button F2;
	Button F3;
	Button F4;
	Button F5;
	Button F6;
	Button F7;
	Button F8;
	Button F9;
	Button F10;
	Button F11;
	Button F12;

	Button ESC;
	Button Key_Q;
	Button Key_W;
	Button Key_E;
	Button Key_R;
	Button Key_T;
	Button Key_Y;
	Button Key_U;
	Button Key_I;
	Button Key_O;
	Button Key_P;
	Button Key_BACKQUOTE;
	Button Key_LBRACKET;
	Button Key_ENTER;

	Button L_Ctrl;
	Button Key_A;
	Button Key_S;
	Button Key_D;
	Button Key_F;
	Button Key_G;
	Button Key_H;
	Button Key_J;
	Button Key_K;
	Button Key_L;
	Button Key_SEMICOLON;
	Button Key_QUOTATION;
	Button Key_RBRACKET;
	Button Key_BACKSLASH;

	Button L_Shift;
	Button Key_Z;
	Button Key_X;
	Button Key_C;
	Button Key_V;
	Button Key_B;
	Button Key_N;
	Button Key_M;
	Button Key_Comma;
	Button Key_Period;
	Button Key_SLASH;
	Button R_Shift;

	Button Win;
	Button Space;

	Button Insert;
	Button Del;
	Button Home;
	Button End;
	Button Pgup;
	Button Pgdn;
	Button Caps;
	Button Tab;
	Button mute;
	Button volp;
	Button volm;
	Button L_Alt;
	Button R_Alt;
	Button R_Ctrl;

}
