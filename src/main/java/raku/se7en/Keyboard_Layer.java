/*
 * Shows an on-screen keyboard and turns each key press into a datagram "KEY <name>" sent to UDP
 * port 7777 at the host named in the launching Intent. onCreate copies the host string and an int
 * mode flag from the extras into fields, inflates the layout, then calls bindKeys(), which looks
 * up each key Button and attaches its listener. Every listener reads both fields at the moment it
 * fires. With the flag at 0, a press of any key but one also returns the key's name as an activity
 * result and closes the screen. Shift, Ctrl, Alt and Win use touch listeners that send separate
 * down and up messages.
 */
package raku.se7en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The flag-0 mode reports the chosen key only through setResult, so in that mode the activity must
 * be started with startActivityForResult; a caller using plain startActivity never receives the
 * key. With a nonzero flag the activity stays open and only sends datagrams.
 */
public class Keyboard_Layer extends Activity {
    /**
     * Holder for the Button references looked up in bindKeys(). It is filled once per onCreate,
     * and every field must be set before its listener is attached, or setOn...Listener throws a
     * NullPointerException.
     */
    Keyboard mKeyboard;
    /**
     * Destination host for every datagram, read from the "IP_Address" extra. It is handed to
     * InetAddress.getByName again on every press, so it may be a literal address or a host name. A
     * null value is resolved by InetAddress to the loopback address rather than failing.
     */
    String IP_Address;
    /**
     * Mode flag read from the "isLong" extra and shared by all listeners. 0 means each press also
     * returns the key through setResult and finishes; any other value means send only. The
     * modifier touch listeners set it to 1 after returning a result, so later events of the same
     * touch skip that branch, and from then on no other key returns a result either.
     */
    int WatSup;
    /**
     * The order here matters. The extras are read first because bindKeys() attaches listeners that
     * read IP_Address and WatSup. setContentView must come before bindKeys(), because findViewById
     * returns null until the layout is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // permitAll() lifts every StrictMode check on the calling thread, which is the main thread
        // here. Every listener below resolves the host and sends its datagram directly inside
        // onClick or onTouch on that thread, and Android's default policy rejects network calls
        // made on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the Intent carries no extras at all, and the next line
        // would then throw a NullPointerException, so a launcher has to supply extras.
        Intent i = getIntent();
        // A missing "IP_Address" key gives null here; nothing checks it at this point, and the
        // first press then resolves null to the loopback address.
        IP_Address = i.getExtras().getString("IP_Address");
        // getInt returns 0 when "isLong" is absent, so a caller that omits it gets the
        // return-a-result mode, not the send-only one.
        WatSup = i.getExtras().getInt("isLong");
        setContentView(R.layout.keyboard_layout);
        // The listeners read IP_Address and WatSup through the activity each time they fire rather
        // than capturing values now, so a press always sees the current values, including the flag
        // after a modifier has changed it.
        bindKeys();
    }

    /**
     * Binds the keys in two phases: every findViewById lookup first, then every listener. Each
     * setOnClickListener or setOnTouchListener call dereferences a field filled in the first
     * phase, so a layout lacking one of these ids would make that call throw. The numbered ids
     * follow the rows in order, key_1 for ESC through key_73 for R_Ctrl, and the navigation and
     * volume keys use named ids.
     */
    void bindKeys(){
    // The holder is created before the lookups because every assignment below writes into it;
    // calling bindKeys again would build a fresh holder and attach new listeners, which replace
    // the earlier ones on the same Buttons.
    mKeyboard = new Keyboard();
        // key_1 to key_13 form the top row: ESC, then F1 to F12 in order, so key_n holds F(n-1)
        // for n from 2 to 13; for example key_7 is F6.
        mKeyboard.ESC = (Button) findViewById(R.id.key_1);
        mKeyboard.F1 = (Button) findViewById(R.id.key_2);
        mKeyboard.F2 = (Button) findViewById(R.id.key_3);
        mKeyboard.F3 = (Button) findViewById(R.id.key_4);
        mKeyboard.F4 = (Button) findViewById(R.id.key_5);
        mKeyboard.F5 = (Button) findViewById(R.id.key_6);
        mKeyboard.F6 = (Button) findViewById(R.id.key_7);
        mKeyboard.F7 = (Button) findViewById(R.id.key_8);
        mKeyboard.F8 = (Button) findViewById(R.id.key_9);
        mKeyboard.F9 = (Button) findViewById(R.id.key_10);
        mKeyboard.F10 = (Button) findViewById(R.id.key_11);
        mKeyboard.F11 = (Button) findViewById(R.id.key_12);
        mKeyboard.F12 = (Button) findViewById(R.id.key_13);
        // key_14 is the backtick key, and key_15 to key_24 are the
        // digits 1 to 9 and then 0.
        mKeyboard.Key_BACKQUOTE = (Button) findViewById(R.id.key_14);
        mKeyboard.Key_1 = (Button) findViewById(R.id.key_15);
        mKeyboard.Key_2 = (Button) findViewById(R.id.key_16);
        mKeyboard.Key_3 = (Button) findViewById(R.id.key_17);
        mKeyboard.Key_4 = (Button) findViewById(R.id.key_18);
        mKeyboard.Key_5 = (Button) findViewById(R.id.key_19);
        mKeyboard.Key_6 = (Button) findViewById(R.id.key_20);
        mKeyboard.Key_7 = (Button) findViewById(R.id.key_21);
        mKeyboard.Key_8 = (Button) findViewById(R.id.key_22);
        mKeyboard.Key_9 = (Button) findViewById(R.id.key_23);
        mKeyboard.Key_0 = (Button) findViewById(R.id.key_24);
        // key_25 to key_27 end the number row with minus, equals and Backspace.
        mKeyboard.Key_MINUS = (Button) findViewById(R.id.key_25);
        mKeyboard.Key_EQUAL = (Button) findViewById(R.id.key_26);
        mKeyboard.Key_BACKSPACE = (Button) findViewById(R.id.key_27);
        // key_28 (Tab) opens the next row; key_29 to key_38 are Q to P, and key_39 to key_41 the
        // two brackets and backslash.
        mKeyboard.Tab = (Button) findViewById(R.id.key_28);
        mKeyboard.Key_Q = (Button) findViewById(R.id.key_29);
        mKeyboard.Key_W = (Button) findViewById(R.id.key_30);
        mKeyboard.Key_E = (Button) findViewById(R.id.key_31);
        mKeyboard.Key_R = (Button) findViewById(R.id.key_32);
        mKeyboard.Key_T = (Button) findViewById(R.id.key_33);
        mKeyboard.Key_Y = (Button) findViewById(R.id.key_34);
        mKeyboard.Key_U = (Button) findViewById(R.id.key_35);
        mKeyboard.Key_I = (Button) findViewById(R.id.key_36);
        mKeyboard.Key_O = (Button) findViewById(R.id.key_37);
        mKeyboard.Key_P = (Button) findViewById(R.id.key_38);
        mKeyboard.Key_LBRACKET = (Button) findViewById(R.id.key_39);
        mKeyboard.Key_RBRACKET = (Button) findViewById(R.id.key_40);
        mKeyboard.Key_BACKSLASH  = (Button) findViewById(R.id.key_41);
        // key_42 is Caps, key_43 to key_51 are A to L, key_52 and key_53 semicolon and quote, and
        // key_54 Enter.
        mKeyboard.Caps = (Button) findViewById(R.id.key_42);
        mKeyboard.Key_A = (Button) findViewById(R.id.key_43);
        mKeyboard.Key_S = (Button) findViewById(R.id.key_44);
        mKeyboard.Key_D = (Button) findViewById(R.id.key_45);
        mKeyboard.Key_F = (Button) findViewById(R.id.key_46);
        mKeyboard.Key_G = (Button) findViewById(R.id.key_47);
        mKeyboard.Key_H = (Button) findViewById(R.id.key_48);
        mKeyboard.Key_J = (Button) findViewById(R.id.key_49);
        mKeyboard.Key_K = (Button) findViewById(R.id.key_50);
        mKeyboard.Key_L = (Button) findViewById(R.id.key_51);
        mKeyboard.Key_SEMICOLON = (Button) findViewById(R.id.key_52);
        mKeyboard.Key_QUOTATION = (Button) findViewById(R.id.key_53);
        mKeyboard.Key_ENTER = (Button) findViewById(R.id.key_54);
        // key_55 to key_66 are left Shift, Z to M, comma, period, slash and right Shift.
        mKeyboard.L_Shift = (Button) findViewById(R.id.key_55);
        mKeyboard.Key_Z = (Button) findViewById(R.id.key_56);
        mKeyboard.Key_X = (Button) findViewById(R.id.key_57);
        mKeyboard.Key_C = (Button) findViewById(R.id.key_58);
        mKeyboard.Key_V = (Button) findViewById(R.id.key_59);
        mKeyboard.Key_B = (Button) findViewById(R.id.key_60);
        mKeyboard.Key_N = (Button) findViewById(R.id.key_61);
        mKeyboard.Key_M = (Button) findViewById(R.id.key_62);
        mKeyboard.Key_Comma = (Button) findViewById(R.id.key_63);
        mKeyboard.Key_Period = (Button) findViewById(R.id.key_64);
        mKeyboard.Key_SLASH = (Button) findViewById(R.id.key_65);
        mKeyboard.R_Shift = (Button) findViewById(R.id.key_66);
        // key_67 to key_73 form the bottom row; every one of them except Space and KE gets a touch
        // listener below rather than a click listener.
        mKeyboard.L_Ctrl = (Button) findViewById(R.id.key_67);
        mKeyboard.Win = (Button) findViewById(R.id.key_68);
        mKeyboard.L_Alt = (Button) findViewById(R.id.key_69);
        mKeyboard.Space = (Button) findViewById(R.id.key_70);
        mKeyboard.KE = (Button) findViewById(R.id.key_71);
        mKeyboard.R_Alt = (Button) findViewById(R.id.key_72);
        mKeyboard.R_Ctrl = (Button) findViewById(R.id.key_73);
        // The six navigation keys and the three volume keys use named ids instead of numbers.
        mKeyboard.Insert = (Button) findViewById(R.id.key_ins);
        mKeyboard.Del = (Button) findViewById(R.id.key_del);
        mKeyboard.Home = (Button) findViewById(R.id.key_home);
        mKeyboard.End = (Button) findViewById(R.id.key_end);
        mKeyboard.Pgup = (Button) findViewById(R.id.key_pgup);
        mKeyboard.Pgdn = (Button) findViewById(R.id.key_pgdn);
        mKeyboard.volp = (Button) findViewById(R.id.key_volp);
        mKeyboard.volm = (Button) findViewById(R.id.key_volm);
        mKeyboard.mute = (Button) findViewById(R.id.key_mute);

        // Vol+ shows the shape that every click listener below repeats with its own name: an
        // optional result hand-back, then a single UDP datagram. Only the name string changes from
        // copy to copy, so a change to the message format, host handling or port has to be made in
        // every listener.
        mKeyboard.volp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result mode. The name goes into the "KEY" extra of a new Intent and is returned
                // with result code -1, the value of Activity.RESULT_OK. For every click key the
                // result value is the packet text without its "KEY " prefix, here "Vol+", so the
                // caller and the receiving host see the same name.
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Vol+");
                    Keyboard_Layer.this.setResult(-1, intent);
                    // finish() only asks the system to close the activity and does not leave
                    // onClick, so control falls through to the try block and the key is sent over
                    // the network in result mode too.
                    Keyboard_Layer.this.finish();
                }
                try {
                    // Prefix "KEY " plus the name; "KEY Vol+" is 8 characters and 8 bytes, with no
                    // terminator or newline after it.
                    String data = "KEY Vol+";
                    // The host is resolved on every click. A host name may cost a DNS lookup on
                    // the main thread, and an unresolvable one throws UnknownHostException, a
                    // subclass of IOException, which the catch below absorbs.
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    // The length argument is the byte count of the encoded string, not its char
                    // count; for these ASCII names the two agree, e.g. 8 for "KEY Vol+".
                    // getBytes() uses the platform default charset.
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    // A new socket bound to any free local port is opened per click;
                    // try-with-resources closes it right after send, including when send throws,
                    // so no socket outlives the click.
                    try (DatagramSocket soc = new DatagramSocket()) {
                        // UDP gives no acknowledgement, so a datagram lost on the way leaves no
                        // sign here.
                        soc.send(dp);
                    }
                    }
                catch(IOException e1){
                // Failures are only printed; the user sees nothing. In result mode the result was
                // set before the try block, so a network error does not change what the caller
                // receives.
                e1.printStackTrace();
                }     }
        });
        // Vol- differs from Vol+ only in its name, used both as the "KEY" extra and in the packet.
        mKeyboard.volm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click listeners only read the flag and never change it; only the modifier touch
                // listeners write to it.
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Vol-");
                    Keyboard_Layer.this.setResult(-1,intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                // "KEY Vol-" is also 8 bytes; the receiver gets exactly this text with nothing
                // appended.
                String data = "KEY Vol-";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Mute keeps no on/off state here; each click sends one "KEY Mute" (8 bytes) regardless of
        // earlier clicks and, in result mode, returns "Mute".
        mKeyboard.mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Mute");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY Mute";

                    // The host is resolved again on every click rather than once when the screen
                    // opens, although the runtime may answer repeated lookups from its own cache.
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Insert, Del, Home, End, PgUp and PgDn follow the same click pattern, each with its
        // result value equal to the packet text after "KEY ".
        mKeyboard.Insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Insert");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    // "KEY Insert" is 10 bytes; the length given to DatagramPacket comes from
                    // getBytes(), so names of any length need no other change.
                    String data = "KEY Insert";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Del sends "KEY Del" (7 bytes), a different name from Backspace's "B-SPACE", so the two
        // keys stay distinct on the wire.
        mKeyboard.Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Del");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY Del";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }

        });
        // Home sends "KEY Home" (8 bytes). Names keep their exact mixed case, "Home" rather than
        // "HOME", and nothing changes their case before sending.
        mKeyboard.Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Home");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY Home";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // End sends "KEY End" (7 bytes). Like every click key it produces one datagram per click;
        // holding the button down does not repeat it.
        mKeyboard.End.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "End");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY End";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // PgUp and PgDn go out as "KEY PgUp" and "KEY PgDn", 8 bytes each, spelled with a capital
        // U and D unlike the field names Pgup and Pgdn.
        mKeyboard.Pgup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "PgUp");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY PgUp";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }                }
        });
        // PgDn closes the navigation group.
        mKeyboard.Pgdn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "PgDn");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY PgDn";

                    // If this lookup throws, the DatagramPacket and socket are never created, so a
                    // bad host costs no socket.
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // ESC is bound to key_1 but attached after the navigation keys; the order of attachment
        // does not matter because each Button has its own listener.
        mKeyboard.ESC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "ESC");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    // "KEY ESC" is 7 bytes, written in capitals, unlike the mixed-case "Home" or
                    // "Insert".
                    String data = "KEY ESC";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // F1 to F12 repeat the pattern with names "F1" to "F12". The message grows from 6 bytes
        // for "KEY F1" to 7 bytes from "KEY F10" on, and the length argument adapts without any
        // change.
        mKeyboard.F1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F1");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F1";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // In result mode "F2" is set as the result before the packet is sent, and both happen
        // within the same click.
        mKeyboard.F2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F2");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F2";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // The whole name "F3" travels as one token, so the function key ("KEY F3") and the letter
        // F ("KEY F") differ only by the trailing digit; names must be compared in full.
        mKeyboard.F3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F3");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F3";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // F4, like every click key, builds its Intent only in result mode; in send-only mode a
        // click allocates just the string, address, packet and socket.
        mKeyboard.F4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F4");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F4";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // The packet is built from two separate getBytes() calls, one for the content and one for
        // the length; for a fixed string both give arrays of equal length, e.g. 6 for "KEY F5".
        mKeyboard.F5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F5");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F5";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // One click sends exactly one datagram for F6; nothing here retries a failed send or
        // merges repeated clicks.
        mKeyboard.F6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F6");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F6";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // Port 7777 is a literal repeated in every listener, F7's included; the destination port
        // can only be changed by editing each copy.
        mKeyboard.F7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F7");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F7";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // F8 returns "F8" in result mode; the caller gets no indication whether the matching
        // datagram was actually sent.
        mKeyboard.F8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F8");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F8";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // Only IOException is caught; any other exception thrown in this handler, for F9 as for
        // every key, is not handled here.
        mKeyboard.F9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F9");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F9";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // "KEY F10" is the first 7-byte message of the row; DatagramPacket is given that exact
        // length, so no trailing byte is sent.
        mKeyboard.F10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F10");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F10";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // F11 follows the same two-step order, result first and then send, all on the main thread
        // inside onClick.
        mKeyboard.F11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                Intent intent = new Intent();
                intent.putExtra("KEY", "F11");
                Keyboard_Layer.this.setResult(-1, intent);
                Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F11";
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }           }
        });
        // F12 is the last key of the top row, bound to key_13.
        mKeyboard.F12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F12");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F12";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                e1.printStackTrace();
            }
            }
        });
        // The backtick is sent as the character itself: result "`", packet "KEY `" of 5 bytes.
        mKeyboard.Key_BACKQUOTE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "`");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY `";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // Digit keys send the digit as their name, e.g. "KEY 1" (5 bytes) and the result "1". No
        // Shift state is kept here, so a digit key always sends its digit; a held Shift reaches
        // the host only through the separate SHIFT_DOWN message.
        mKeyboard.Key_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){

                    Intent intent = new Intent();
                    intent.putExtra("KEY", "1");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 1";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // "KEY 2" is 5 bytes, as is every digit message.
        mKeyboard.Key_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "2");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 2";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // A caller in result mode receives the digit as a one-character String extra, "3", not as
        // an int.
        mKeyboard.Key_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "3");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 3";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // Key_4 is bound to key_18: digit d from 1 to 9 sits at key_(14+d), so 14+4 = 18.
        mKeyboard.Key_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "4");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 4";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // Bound to key_19, since 14+5 = 19; sends "KEY 5".
        mKeyboard.Key_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "5");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 5";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // key_20 (14+6); the result value is "6".
        mKeyboard.Key_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "6");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 6";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // key_21 (14+7); the packet is "KEY 7".
        mKeyboard.Key_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "7");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 7";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // key_22 (14+8); the packet is "KEY 8".
        mKeyboard.Key_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "8");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 8";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // key_23 (14+9), the last digit that fits the 14+d rule.
        mKeyboard.Key_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "9");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 9";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // 0 sits after 9 on the row, at key_24, not at key_14 as the 14+d rule would give; it
        // sends "KEY 0".
        mKeyboard.Key_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "0");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY 0";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // For punctuation keys the name after "KEY " is the character itself; "KEY -" is 5 bytes.
        mKeyboard.Key_MINUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "-");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY -";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // "KEY =" is 5 bytes; "=" is sent as is, with no escaping.
        mKeyboard.Key_EQUAL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "=");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY =";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Backspace is named "B-SPACE" both in the result and in the packet, not "Backspace".
        mKeyboard.Key_BACKSPACE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "B-SPACE");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    // "KEY B-SPACE" is 11 bytes, the longest click-key message in the layout.
                    String data = "KEY B-SPACE";
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Tab is sent by name as "KEY Tab" (7 bytes), not as a tab character.
        mKeyboard.Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Tab");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY Tab";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                e1.printStackTrace();
                }            }
        });
        // Letter keys send the capital letter as their name, e.g. "KEY Q" (5 bytes). Nothing here
        // tracks Shift or Caps, so the same text is sent whatever modifier is held.
        mKeyboard.Key_Q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Q");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY Q";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // W, like every letter, returns a one-character uppercase String in result mode.
        mKeyboard.Key_W.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "W");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY W";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // "KEY E" is also the start of "KEY End", "KEY Enter" and "KEY ESC", so names are only
        // unambiguous when compared in full.
        mKeyboard.Key_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "E");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY E";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // R is bound to key_32 and sends "KEY R".
        mKeyboard.Key_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "R");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY R";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // T is at key_33; the message and the result differ only by the "KEY " prefix.
        mKeyboard.Key_T.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "T");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY T";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Y at key_34, sending "KEY Y" (5 bytes).
        mKeyboard.Key_Y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Y");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY Y";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // U at key_35, sending "KEY U".
        mKeyboard.Key_U.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "U");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY U";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // "KEY I" is a prefix of "KEY Insert", another pair that only the full text tells apart.
        mKeyboard.Key_I.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "I");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY I";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // O at key_37, sending "KEY O".
        mKeyboard.Key_O.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "O");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY O";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // P ends the letter run of the row at key_38.
        mKeyboard.Key_P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "P");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY P";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Left bracket sends "KEY [" and returns "["; the character is sent without escaping.
        mKeyboard.Key_LBRACKET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "[");
                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY [";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Right bracket sends "KEY ]" (5 bytes) and returns "]".
        mKeyboard.Key_RBRACKET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "]");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY ]";
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Backslash is the last key of the row, at key_41.
        mKeyboard.Key_BACKSLASH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    // In Java source "\\" is one backslash, so the result value is the single
                    // character \.
                    intent.putExtra("KEY", "\\");


                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    // Likewise the packet is "KEY \" of 5 bytes, not 6.
                    String data = "KEY \\";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Caps is a plain click: no lock state is kept or shown here.
        mKeyboard.Caps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Caps");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    // Each click sends one "KEY Caps" (8 bytes), whatever earlier clicks sent.
                    String data = "KEY Caps";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // The home row starts at key_43 with A; "KEY A" is 5 bytes.
        mKeyboard.Key_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "A");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY A";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // S at key_44, sending "KEY S".
        mKeyboard.Key_S.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "S");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY S";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // D at key_45, sending "KEY D".
        mKeyboard.Key_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "D");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY D";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // The letter F sends "KEY F", which is a prefix of "KEY F1" to "KEY F12", so a reader of
        // these datagrams has to compare the whole text.
        mKeyboard.Key_F.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "F");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY F";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // G at key_47, sending "KEY G".
        mKeyboard.Key_G.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "G");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY G";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // "KEY H" is a prefix of "KEY Home"; only the full text separates them.
        mKeyboard.Key_H.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "H");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY H";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // J at key_49, sending "KEY J".
        mKeyboard.Key_J.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "J");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY J";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // K at key_50, sending "KEY K".
        mKeyboard.Key_K.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "K");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY K";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // L ends the letters of the home row at key_51.
        mKeyboard.Key_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "L");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY L";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Semicolon sends "KEY ;" (5 bytes) and returns ";".
        mKeyboard.Key_SEMICOLON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", ";");


                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY ;";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // The field is named QUOTATION, but the character sent is a single quote: "KEY '" of 5
        // bytes, and the result "'".
        mKeyboard.Key_QUOTATION.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "'");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY '";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Enter is sent by name as "KEY Enter" (9 bytes), not as a newline character.
        mKeyboard.Key_ENTER.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Enter");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY Enter";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Shift uses a touch listener so that pressing and releasing each send their own message,
        // which keeps Shift reported as held between the two while other keys are clicked.
        mKeyboard.L_Shift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Result mode for a modifier. The flag is set to 1 first, so later events of the
                // same touch, such as ACTION_UP, skip this branch and do not call setResult or
                // finish again. Trace with the flag at 0: DOWN sets it to 1, returns "Shift",
                // finishes and sends "KEY SHIFT_DOWN"; the following UP finds 1 and only sends
                // "KEY SHIFT_UP".
                if(WatSup == 0){
                    WatSup = 1;
                    Intent intent = new Intent();
                    // For modifiers the result value and the packet text differ: the caller gets
                    // "Shift", while the host gets SHIFT_DOWN or SHIFT_UP.
                    intent.putExtra("KEY", "Shift");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
            // null marks events that are neither down nor up, such as ACTION_MOVE or
            // ACTION_CANCEL; they send nothing.
            String data = null;
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                data = "KEY SHIFT_DOWN";
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // "KEY SHIFT_UP" (12 bytes) is sent only when the touch ends with ACTION_UP; a
                // cancelled touch sends no release message after "KEY SHIFT_DOWN" (14 bytes).
                data = "KEY SHIFT_UP";
            }
                // Only down and up events reach the network; the send below is the same as in the
                // click listeners.
                if (data != null) {
                    try {
                        InetAddress cip = InetAddress.getByName(IP_Address);
                        DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                        try (DatagramSocket soc = new DatagramSocket()) {
                            soc.send(dp);
                        }
                    }                    catch(IOException e1){
                        e1.printStackTrace();
                    }
                }
                // false leaves the event unconsumed, so the Button's own touch handling still runs
                // after this listener.
                return false;
            }

        });
        // The bottom letter row starts at key_56 with Z; "KEY Z" is 5 bytes.
        mKeyboard.Key_Z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Z");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY Z";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // X at key_57, sending "KEY X".
        mKeyboard.Key_X.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){

                    Intent intent = new Intent();
                    intent.putExtra("KEY", "X");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY X";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // C at key_58, sending "KEY C".
        mKeyboard.Key_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "C");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY C";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // V at key_59, sending "KEY V".
        mKeyboard.Key_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "V");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY V";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }            }
        });
        // "KEY B" is the start of "KEY B-SPACE", so again only the full name is distinct.
        mKeyboard.Key_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "B");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY B";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // N at key_61, sending "KEY N".
        mKeyboard.Key_N.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "N");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }


                try {
                    String data = "KEY N";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // M ends the letters at key_62.
        mKeyboard.Key_M.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "M");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }

                try {
                    String data = "KEY M";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Comma sends "KEY ," (5 bytes); the comma is sent literally inside the text.
        mKeyboard.Key_Comma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", ",");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }


                try {
                    String data = "KEY ,";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Period sends "KEY ." and returns ".".
        mKeyboard.Key_Period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", ".");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }


                try {
                    String data = "KEY .";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Slash sends "KEY /" (5 bytes) and returns "/".
        mKeyboard.Key_SLASH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "/");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                try {
                    String data = "KEY /";
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                e1.printStackTrace();
                }
            }
        });
        // Right Shift sends the same SHIFT_DOWN and SHIFT_UP texts and returns the same "Shift" as
        // left Shift, so nothing that receives them can tell the two apart.
        mKeyboard.R_Shift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Shares the flag with left Shift: once either has set it to 1, neither returns a
                // result again.
                if(WatSup == 0){
                    WatSup = 1;
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Shift");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                // Same event filtering as left Shift: only ACTION_DOWN and ACTION_UP produce a
                // message.
                String data = null;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    data = "KEY SHIFT_DOWN";
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    data = "KEY SHIFT_UP";
                }
                if (data != null) {
                    try {
                        InetAddress cip = InetAddress.getByName(IP_Address);
                        DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                        try (DatagramSocket soc = new DatagramSocket()) {
                            soc.send(dp);
                        }
                    }                    catch(IOException e1){
                        e1.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Ctrl follows the Shift pattern with "KEY CTRL_DOWN" (13 bytes) and "KEY CTRL_UP" (11
        // bytes).
        mKeyboard.L_Ctrl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In result mode Ctrl returns "Ctrl" on its first event and sets the flag so the
                // rest of the touch only sends.
                if(WatSup == 0){
                    WatSup = 1;
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Ctrl");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                // null again stands for any event other than down or up, which is dropped.
                String data = null;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    data = "KEY CTRL_DOWN";
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    data = "KEY CTRL_UP";
                }
                if (data != null) {
                    try {
                        InetAddress cip = InetAddress.getByName(IP_Address);
                        DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                        try (DatagramSocket soc = new DatagramSocket()) {
                            soc.send(dp);
                        }
                    }                    catch(IOException e1){
                        e1.printStackTrace();
                    }
                }
                    // Returning false lets the Button's own touch handling run, as for Shift.
                    return false;
            }
        });
        // Win uses mixed case, "KEY Win_DOWN" (12 bytes) and "KEY Win_UP" (10 bytes), unlike the
        // all-capital SHIFT, CTRL and ALT messages.
        mKeyboard.Win.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The result value is "Win", without the _DOWN suffix the packet carries.
                if(WatSup == 0){
                    WatSup = 1;
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Win");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                // A move between down and up produces no message, so the host sees exactly one
                // Win_DOWN and, unless the touch is cancelled, one Win_UP.
                String data = null;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    data = "KEY Win_DOWN";
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    data = "KEY Win_UP";
                }
                if (data != null) {
                    try {
                        InetAddress cip = InetAddress.getByName(IP_Address);
                        DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                        try (DatagramSocket soc = new DatagramSocket()) {
                            soc.send(dp);
                        }
                    }                    catch(IOException e1){
                        e1.printStackTrace();
                    }            }
                return false;
            }
        });
        // Alt sends "KEY ALT_DOWN" (12 bytes) and "KEY ALT_UP" (10 bytes).
        mKeyboard.L_Alt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In result mode Alt returns "Alt" and sets the flag to 1, ending result mode for
                // every key.
                if(WatSup == 0){
                    WatSup = 1;
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Alt");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                String data = null;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    data = "KEY ALT_DOWN";
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    data = "KEY ALT_UP";
                }
                if (data != null) {
                    try {
                        InetAddress cip = InetAddress.getByName(IP_Address);
                        DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                        try (DatagramSocket soc = new DatagramSocket()) {
                            soc.send(dp);
                        }
                    }                    catch(IOException e1){
                        e1.printStackTrace();
                    }            }
                return false;
            }
        });
        // Space is sent by name as "KEY SPACE" (9 bytes), not as a space character, so this
        // datagram does not end in whitespace.
        mKeyboard.Space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(WatSup == 0){
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "SPACE");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }


                try {
                    String data = "KEY SPACE";
                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Unlike every other key, this listener has no result branch: in either mode it only sends
        // "KEY KE" (6 bytes) and never returns a result or closes the screen.
        mKeyboard.KE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caller waiting in result mode receives nothing from this key, and the flag
                // stays as it was.
                try {
                    String data = "KEY KE";

                    InetAddress cip = InetAddress.getByName(IP_Address);
                    DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                    try (DatagramSocket soc = new DatagramSocket()) {
                        soc.send(dp);
                    }
                }
                catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        });
        // Right Alt sends the same ALT texts and the same "Alt" result as left Alt, so neither the
        // caller nor the host can tell the two sides apart.
        mKeyboard.R_Alt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(WatSup == 0){
                    WatSup = 1;
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Alt");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                // Down and up map to "KEY ALT_DOWN" and "KEY ALT_UP"; other actions leave data
                // null and send nothing.
                String data = null;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    data = "KEY ALT_DOWN";
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    data = "KEY ALT_UP";
                }if (data != null) {
                    try {
                        InetAddress cip = InetAddress.getByName(IP_Address);
                        DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                        try (DatagramSocket soc = new DatagramSocket()) {
                            soc.send(dp);
                        }
                    }                    catch(IOException e1){
                        e1.printStackTrace();
                    }            }
                return false;
            }
        });
        // Right Ctrl mirrors left Ctrl exactly, sharing the same messages and the "Ctrl" result;
        // it is the last listener attached.
        mKeyboard.R_Ctrl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Like every modifier, it sets the shared flag to 1 before finishing, so the
                // release event of this touch only sends.
                if(WatSup == 0){
                    WatSup = 1;
                    Intent intent = new Intent();
                    intent.putExtra("KEY", "Ctrl");

                    Keyboard_Layer.this.setResult(-1, intent);
                    Keyboard_Layer.this.finish();
                }
                String data = null;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    data = "KEY CTRL_DOWN";
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    data = "KEY CTRL_UP";
                }
                if (data != null) {
                    try {
                        InetAddress cip = InetAddress.getByName(IP_Address);
                        DatagramPacket dp = new DatagramPacket(data.getBytes(), data.getBytes().length, cip, 7777 );
                        try (DatagramSocket soc = new DatagramSocket()) {
                            soc.send(dp);
                        }
                    }                    catch(IOException e1){
                        e1.printStackTrace();
                    }
                }
                // false keeps the Button's own touch handling running, matching the other modifier
                // keys.
                return false;
            }
        });
    }
}
