/*
 * Holds the button references CanvasView lays out above its left-click area.
 */
package raku.se7en;

import android.widget.Button;

public class MainButtons {

	//ボタンを作成
	Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10,btn11;
}
