/*
 * Hosts the game as a full-screen Android activity and gives the rest of the game static helpers
 * for private-file storage, HTTP reads, SMS, URL opening and in-app purchases. onCreate builds the
 * view tree (the TemCanvas under a scroll view whose inner layout holds on-screen edit texts),
 * wires the network singletons together, takes a dim wake lock and starts the purchase helper.
 * Edit-text changes are requested through update or removeEditText, which store an action code and
 * a control in static fields; a short-lived thread then posts to a main-thread Handler, so
 * updateGUIState applies the change on the UI thread. Lifecycle callbacks pause and resume music
 * and the wake lock, and the back key is routed to the active screen, dialog or menu.
 */
package com.fensadex.knightage;

import CLib.Session_ME;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;
import CLib.myEditText;

import GameScreen.TabScreenNew;

import BraviVik.ChatTextField;
import BraviVik.MainDialog;
import BraviVik.MsgChat;

import Main.GameCanvas;

import Model.CRes;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import inappPurchase.InapV3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalMessageHandler;
import netcommand.global.GlobalService;

public class TemMidlet extends Activity implements Runnable
{

    public static AssetManager asset;
    public static mVector allField = new mVector();
    public static TemMidlet instance;
    /**
     * Counter behind getID; onDestroy resets it to 0 so numbering restarts at 1.
     */
    public static int nextID = 0;
    public static final byte NONE = 0;
    public static final byte NOKIA_STORE = 1;
    public static final byte GOOGLE_STORE = 2;
    public static final byte DIVICE = 1;
    /**
     * Starts at NONE; makePurchase and handleMessage act only while it equals GOOGLE_STORE.
     */
    public static byte currentIAPStore = 0;
    public static boolean isBlockNOKIAStore = true;
    public static byte langServer = 0;
    /**
     * Set in onCreate for any SDK level above O (26), so level 27 and up, despite the name.
     */
    public static boolean IS_ANDROID_9 = false;
    protected PowerManager.WakeLock mWakeLock;
    public static final String productIds[] = {
        "1311457"
    };
    public static String listGems[] = {
        "24 Gems"
    };
    public static String google_productIds[] = {
        "hs_gold_10", "hs_gold_30", "hs_gold_70", "hs_gold_180", "hs_gold_380", "hs_gold_800"
    };
    /**
     * Parallel to google_productIds: label i describes product i, so both arrays must keep the
     * same length and order; the _US and _GB pairs follow the same rule.
     */
    public static String google_listGems[] = {
        "32 Gems ($0.99)", "120 Gems ($2.99)", "195 Gems ($4.99)", "455 Gems ($9.99)", "1,430 Gems ($24.99)", "3,250 Gems ($49.99)"
    };
    public static String google_productIds_US[] = {
        "hs_gold_10", "hs_gold_30", "hs_gold_70", "hs_gold_180", "hs_gold_380", "hs_gold_800"
    };
    public static String google_listGems_US[] = {
        "32 Gems ($0.99)", "120 Gems ($2.99)", "195 Gems ($4.99)", "455 Gems ($9.99)", "1,430 Gems ($24.99)", "3,250 Gems ($49.99)"
    };
    public static String google_productIds_GB[] = {
        "hs_gold_10", "hs_gold_30", "hs_gold_70", "hs_gold_180", "hs_gold_380", "hs_gold_800"
    };
    public static String google_listGems_GB[] = {
        "32 Gems ($0.99)", "120 Gems ($2.99)", "195 Gems ($4.99)", "455 Gems ($9.99)", "1,430 Gems ($24.99)", "3,250 Gems ($49.99)"
    };
    public static boolean canHideNavigation = false;
    public static ScrollView scrollView;
    public static RelativeLayout mainView;
    public static RelativeLayout subview;
    /**
     * Shared with action between the request methods and updateGUIState; the worker thread only
     * signals, so these statics carry the request to the UI thread.
     */
    public static myEditText currentEditText;
    /**
     * Action code read by updateGUIState: 1 adds currentEditText, 2 removes it and sends chat, 3
     * drops the reference only, 4 sends chat and keeps the field; updateGUIState sets it back to 0
     * after every handled code.
     */
    public static int action = 0;
    public static TemCanvas temCanvas;
    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and its messages run there whatever thread sends them; the message content is
     * ignored.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message message)
        {

            updateGUIState();
        }

    };

    public static boolean isfullScreen = false;

    public TemMidlet()
    {

    }

    /**
     * Set by openHttpConnection so connectHTTP can disconnect the same connection after reading
     * its body.
     */
    static HttpURLConnection httpConn;
    public static Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Lets network and disk calls such as connectHTTP or loadRMS run on the main thread
        // without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        asset = getAssets();


        instance = this;
        temCanvas = new TemCanvas(TemMidlet.this);

        //init handler and session
        GlobalMessageHandler.gI().setGameLogicHandler(GlobalLogicHandler.gI());
        // Links the singletons in a chain: the logic handler goes to the message handler, that
        // handler to the session, and the session to the service.
        Session_ME.gI().setHandler(GlobalMessageHandler.gI());
        GlobalService.gI().setSession(Session_ME.gI());


        mainView = new RelativeLayout(this);
        // The canvas is added first and the scroll view after it, so edit texts placed in subview
        // are drawn over the game canvas.
        mainView.addView(temCanvas);

        scrollView = new ScrollView(this);
        subview = new RelativeLayout(this);
        scrollView.addView(subview);
        mainView.addView(scrollView);
        setContentView(mainView);



        mainView.setFocusable(true);
        mainView.setFocusableInTouchMode(true);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        subview.setFocusable(true);
        subview.setFocusableInTouchMode(true);


        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("keyguard");
        // to disable the lock
        lock.disableKeyguard();



        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on, at least dim, until the lock is released in onPause or onDestroy.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
        // A failing purchase-helper init is only logged, so the activity still starts without
        // purchases.
        try {

            InapV3.instance().init(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            IS_ANDROID_9 = true;
        }

    }
    /**
     * Sends sms to number directly through SmsManager; the result arrives as an SMS_SENT
     * broadcast, and the receiver logs "ok" on RESULT_OK, "fail" on the four listed errors and
     * nothing on other codes.
     */
    public static void sendSMS(String sms, String number){
            PendingIntent sentPI = null;
            String SENT = "SMS_SENT";
            sentPI = PendingIntent.getBroadcast(TemCanvas.Context, 0,
                    new Intent(SENT), 0);
            // A new receiver is registered on every call, so each send adds another listener for
            // the same SMS_SENT action.
            TemCanvas.Context.registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            mSystem.outz("ok");
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            mSystem.outz("fail");
                            break;
                        default:
                            break;
                    }
                }
            }, new IntentFilter(SENT));
        SmsManager.getDefault().sendTextMessage(number, null, sms,
                sentPI, null);

    }
    /**
     * Empty, yet onResume and updateGUIState call it, so code placed here runs on every resume and
     * every edit-text update.
     */
    public void FullScreencall_TextBox(){

    }
    public void FullScreencall(){
    }
    public void onPause() {
        mSound.pauseCurMusic();
        if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
        super.onPause();
    }

    public void onResume() {
        // Restarts the stored current track with the stored volume, matching the pause in onPause
        // and onStop.
        mSound.playMus(mSound.CurMusic, mSound.volumeMusic, true);
        if (mWakeLock != null && !mWakeLock.isHeld()) mWakeLock.acquire();
        FullScreencall_TextBox();
        super.onResume();
    }

    public void onStop() {
        mSound.pauseCurMusic();
        super.onStop();
    }

    public void call(String s) {
    }

    public boolean onKeyDown(int arg, KeyEvent keyEvent){
        // Key code 4 is KeyEvent.KEYCODE_BACK; only the first matching branch below runs, in the
        // order login/character screens, type-12 dialog, other dialog, open menu, tab back
        // command.
        if (arg == 4) {
            if (GameCanvas.currentScreen != null && (GameCanvas.currentScreen == GameCanvas.createChar || GameCanvas.currentScreen == GameCanvas.selectChar || GameCanvas.currentScreen == GameCanvas.login)) {
                GameCanvas.currentScreen.keyBack();
            } else if (GameCanvas.currentDialog != null && ((MainDialog) GameCanvas.currentDialog).type == 12) {
                // a dialog of type 12 ignores the back key
            } else if (GameCanvas.currentDialog != null) {
                GameCanvas.end_Dialog();
                GameCanvas.end_Dialog_Help();
            } else if (GameCanvas.menu2.isShowMenu) {
                GameCanvas.menu2.doCloseMenu();
            } else if (TabScreenNew.cmdBack != null) {
                TabScreenNew.cmdBack.perform();
            }

        }
        // Returns false for every key, back included, whichever branch ran.
        return false;
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        if (mWakeLock.isHeld()) mWakeLock.release();
        // Resets the ID counter so getID starts again from 1.
        nextID = 0;
		android.os.Process.killProcess(android.os.Process.myPid());
        InapV3.instance().Canel();
        super.onDestroy();
    }
    public static void submitPurchase() {
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InapV3.instance().Result(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
	/**
	 * Records the requested action and control, then starts a thread whose run posts to the
	 * main-thread handler, so the view change happens later on the UI thread, not inside this
	 * call.
	 */
	public void update(final int l, final myEditText myEditText1) {
        action = l;
        currentEditText = myEditText1;
        new Thread(this).start();


    }
	/**
	 * Does nothing when no edit text is shown; otherwise queues action 2 the same way update does.
	 */
	public void removeEditText(){
	  
	  if (currentEditText != null) {
            action = 2;
            new Thread(this).start();
      
	  }
    }

    /**
     * Pre-increments, so the first call after a reset returns 1, the next 2, and so on.
     */
    public static int getID() {
        nextID += 1;
        return nextID;
    }

    @Override
    public void run() {
		// Prepares a looper for this worker thread, then only posts an empty message;
		// updateGUIState then runs on the main thread through the handler.
		Looper.prepare();
        handler.sendEmptyMessage(0);
    }

    public void updateGUIState() {
    	// The full-screen hook runs before every action, including code 0.
    	FullScreencall_TextBox();
        switch( action ) {

            case 1:
                subview.addView(currentEditText);
                action = 0;     
                // Focus is requested after the view is attached to subview; showSoftInput then
                // opens the keyboard for that field.
                currentEditText.requestFocus();
				currentEditText.setFocusable(true);
                currentEditText.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager =  (InputMethodManager) TemCanvas.Context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(currentEditText, 0);
               

                break;
            case 2:
                // After detaching the field, pending text is sent either from the open chat field
                // (which is then marked hidden) or, when the chat dialog is the sub-dialog and has
                // a text field, through its chat command.
                subview.removeView(currentEditText);
                action = 0;
                currentEditText = null;
                if (ChatTextField.isShow) {
                    ChatTextField.gI().sendChat();
                    ChatTextField.isShow = false;
                } else if(GameCanvas.subDialog != null && GameCanvas.subDialog == GameCanvas.msgchat) {
                    if(MsgChat.textf != null) {
                        GameCanvas.msgchat.cmdChat.perform();
                    }
                }
                break;
            // Drops the reference without removing the view from subview.
            case 3:

                action = 0;
                currentEditText = null;
                break;
            // Sends chat like code 2 but keeps the edit text attached and ChatTextField.isShow
            // unchanged.
            case 4:
                action = 0;
                if (ChatTextField.isShow) {
                    ChatTextField.gI().sendChat();
                } else if(GameCanvas.subDialog != null && GameCanvas.subDialog == GameCanvas.msgchat) {
                    if(MsgChat.textf != null) {
                        GameCanvas.msgchat.cmdChat.perform();
                    }
                }
                break;
                 default:
                break;
        }
       
       
        
    }
	/**
	 * Reads an app-private file whole in 1024-byte chunks; a 2500-byte file takes reads of 1024,
	 * 1024 and 452 bytes. Any exception, including a missing file, returns null instead of data.
	 */
	public static final byte[] loadRMS(String recordName) {
        FileInputStream rs;
        try {
            rs = TemCanvas.CanvasAct.openFileInput(recordName);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = rs.read(buffer)) != -1) {
                bs.write(buffer, 0, len);
            }
            byte[] data = bs.toByteArray();
            if (rs != null) rs.close();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes data into an app-private file; MODE_PRIVATE replaces earlier content, and any error
     * is dropped silently, so callers get no sign of failure.
     */
    public static final void saveRMS(String recordName, byte[] data) {
        FileOutputStream rs;
        try {
            rs = TemCanvas.CanvasAct.openFileOutput(recordName, Context.MODE_PRIVATE);
            rs.write(data);
            if (rs != null) rs.close();
        } catch (Exception e) {

        }
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        TemCanvas.CanvasAct.startActivity(intent);
    }

    /**
     * Deletes only those files in the app files directory whose names CRes.CheckDelRMS accepts; a
     * null listing skips everything.
     */
    public static void delRMS() {
        File files[] = TemCanvas.Context.getFilesDir().listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (CRes.CheckDelRMS(files[i].getName())) {
                    File file = TemCanvas.Context.getFileStreamPath(files[i].getName());

                    file.delete();
                }
            }
        }
    }

    /**
     * Opens the messaging app with number sdt and text sms pre-filled instead of sending, so the
     * user must confirm.
     */
    public static void OpenMess(String sdt, String sms) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("smsto:" + sdt));
        smsIntent.putExtra("sms_body", sms);
        smsIntent.putExtra("compose_mode", true);
        TemCanvas.CanvasAct.startActivity(smsIntent);
    }

    /**
     * Reads the response body in 4096-byte chunks and returns it without its first character, so a
     * body of "Xabc" returns "abc". A null stream from openHttpConnection, an empty body or any
     * I/O error ends in the catch and returns null.
     */
    public static String connectHTTP(String sUrl) {
        try {
            InputStream in = openHttpConnection(sUrl);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bs.write(buffer, 0, len);
            }
            byte[] data = bs.toByteArray();
            if (in != null) {
                in.close();
                httpConn.disconnect();
            }
            // Bytes are decoded with the platform default charset before the first character is
            // dropped.
            return new String(data).substring(1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the body stream only for HTTP 200; any other status, a malformed URL, a non-HTTP URL
     * or an I/O error is logged and gives null.
     */
    private static InputStream openHttpConnection(String sUrl) {
        URL url;
        URLConnection conn;
        InputStream in = null;
        try {

            url = new URL(sUrl);
            conn = url.openConnection();
            if (conn instanceof HttpURLConnection) {
                httpConn = (HttpURLConnection) conn;
                httpConn.setAllowUserInteraction(false);
                httpConn.setInstanceFollowRedirects(true);
                httpConn.setRequestMethod("GET");
                httpConn.connect();
                int response = httpConn.getResponseCode();
                if (response == HttpURLConnection.HTTP_OK) {
                    in = httpConn.getInputStream();
                }
            } else {
                throw new IOException("URL is not an Http URL");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Starts a purchase only when the store is GOOGLE_STORE; for any other value the call does
     * nothing.
     */
    public static void makePurchase(String productId) {
        if (currentIAPStore == GOOGLE_STORE) {

            InapV3.instance().Purchase(productId);

        }
    }
    /**
     * Reads one UTF string from the server message and passes it to consumePurchase; for any store
     * other than GOOGLE_STORE nothing is read, and any exception is swallowed.
     */
    public static void handleMessage(net.Message msg){
        try {
            if (currentIAPStore == GOOGLE_STORE) {
                String a = msg.reader().readUTF();
                mSystem.outz(a);
                InapV3.instance().consumePurchase(a);

            }
        }catch (Exception e){

        }
    }
    /**
     * The message content is not read; every call asks the purchase helper to process all
     * purchases, and any exception is swallowed.
     */
    public static void handleAllMessage(net.Message msg){
        try {
            InapV3.instance().handleAllPurchases();
        }catch (Exception e){

        }
    }
}
