/*
 * Bridges a native Android text field with the game's own text fields, kept in TemMidlet.allField
 * and matched by ID. Each edit is copied into the matching TField on every redraw, and again when
 * the user presses Done, Next, Enter or Back or the view loses focus. Those finishing paths also
 * clear the TField's focus, call update on the TemMidlet activity and hide the view. Touches go to
 * the game canvas, and the view is placed through RelativeLayout margins.
 */
package CLib;

import Main.GameCanvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensadex.knightage.TemCanvas;
import com.fensadex.knightage.TemMidlet;

public class myEditText extends EditText
{
	public int ID;
	/**
	 * Static, so every instance shares one position and one default size; width and height are the
	 * defaults used by init() and scale with zoomLevel.
	 */
	public static int x = 0, y = 0, width = 100 * mGraphics.zoomLevel, height = 35 * mGraphics.zoomLevel;
	boolean isCloseKey = true;
	public RelativeLayout.LayoutParams myParames;
	/**
	 * Last text copied to the TFields; onDraw compares against it to detect new edits.
	 */
	String strchange = "";
	/**
	 * Static, so one flag is shared by all instances.
	 */
	public static boolean isVisible = true;
	public myEditText(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		init();
	}

	public myEditText(Context context, int widthx, int heightx)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		init(widthx, heightx);
	}

	public void init() { init(width, height); }

	public void action_Next_Done(TextView v, int actionId, KeyEvent event)
	{
		// 6 and 5 are IME_ACTION_DONE and IME_ACTION_NEXT; for any other action nothing happens,
		// though the listener still returns true.
		if (actionId == 6 || actionId == 5)
		{
			if (isCloseKey)
				hideSoftKeyboard();
			// Every TField with a matching ID gets the text; with isCloseKey false the field keeps
			// its focus and update gets 4 instead of 2.
			for (int i = 0; i < TemMidlet.allField.size(); i++)
			{
				if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
					((TField) TemMidlet.allField.elementAt(i)).setText(getString());
					if (isCloseKey) {
						((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
						((TemMidlet) TemCanvas.CanvasAct).update(2, this);
					}
					else {
						((TemMidlet) TemCanvas.CanvasAct).update(4, this);
					}
				}
			}
			if (isCloseKey) {
				setVisible(false);
			}
		
		}
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// A Back release returns false so the input method can handle it; any other key is passed
		// to dispatchKeyEvent.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			return false;
		}
		else
			return super.dispatchKeyEvent(event);
	}

	public void init(int widthx, int heightx)
	{

		// Turns off the full-screen extract editor and shows a Done key, which reaches
		// action_Next_Done as action 6.
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_DONE);
		OnEditorActionListener editorActionListener = new OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				action_Next_Done(v, actionId, event);
				return true;
			}
		};

		OnKeyListener keyListener = new OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					// Back on key-down commits and closes through end() and consumes the event.
					if (keyCode == KeyEvent.KEYCODE_BACK )
					{
						end();
						return true;
						
					}
				}
				return false;

			}
			
			
		};
		setOnEditorActionListener(editorActionListener);
		setOnKeyListener(keyListener);

		
		// The margins start at 0; setPosition and changePosition move the view by changing them,
		// so the view must sit in a RelativeLayout.
		myParames = new RelativeLayout.LayoutParams(widthx, heightx);
		myParames.leftMargin = 0;
		myParames.topMargin = 0;
		setLayoutParams(myParames);
		setWidth(widthx);
		setHeight(heightx);
		setBackgroundColor(0);
		setTextColor(Color.BLACK);
		setSingleLine();
		// Shorter screens get larger text: with zoomLevel 2, a height of 320 gives 26 and a height
		// of 480 gives 20.
		if (GameCanvas.h < 400)
			setTextSize(13 * mGraphics.zoomLevel);
		else setTextSize(10 * mGraphics.zoomLevel);

	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// Text is only pushed when it differs from strchange, so an unchanged field costs one
		// string compare per redraw.
		if (strchange.compareTo(getString()) != 0)
		{
			strchange = getString();
			for (int i = 0; i < TemMidlet.allField.size(); i++)
			{
				if (((TField) TemMidlet.allField.elementAt(i)).ID == ID)
				{
					((TField) TemMidlet.allField.elementAt(i)).setText(getString());
				}
			}
			
		}
	}
	@Override
	public boolean onTouchEvent(android.view.MotionEvent event)
	{
		// Touches go to the game canvas, so the field's own touch handling never runs.
		return TemCanvas.instance.onTouchEvent(event);
	}

	public String getString()
	{
		return getText().toString();
	}

	public void setText(String str)
	{
		setText(str, BufferType.EDITABLE);
		// Recording the new text stops the next onDraw from copying it straight back to the
		// TFields.
		strchange = str;
	}

	public void clear()
	{
		try
		{
			// strchange is left as it was, so the next onDraw pushes the empty text to the
			// matching TField.
			setText("", BufferType.EDITABLE);
		}
		catch (Exception e)
		{
		}
	}

	public void setMaxTextInput(int numx)
	{
		// Replaces any filters set before, leaving only the length limit.
		setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(numx) });
	}

	public void setWidthHeight(int widthx, int heightx) {
		
		myParames.width = widthx;
		myParames.height = heightx;
		setWidth(widthx);
		setHeight(heightx);
	}
	
    public void changePosition(int temX, int temY)
    {
    	// The view is hidden during the move and then restored; for example, margins of (20,30)
    	// moved by (10,-5) become (30,25), and the static x and y shift by the same amount.
    	int tempStatus = getVisibility();
    	setVisibility(View.INVISIBLE);
    	x += temX;
    	y += temY;
    	myParames.leftMargin += temX;
    	myParames.topMargin += temY;
        setLayoutParams(myParames);
        setVisibility(tempStatus);
    }
    
    public void setPosition(int temX, int temY)
    {
    	x = temX;
    	y = temY;
    	// Absolute move; x and y are static, so every instance sees the new values.
    	myParames.leftMargin = x;
    	myParames.topMargin = y;
        setLayoutParams(myParames);
    }
    
	// 0: text, 1: numeric, 2: password, 3: text
	public void setmyInputType(int type)
	{
		switch (type)
		{
		case 0:
			// Cases 0 and 3 do the same thing; only case 2 adds masking, and any other value keeps
			// the current input type.
			setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 2:
			setInputType(InputType.TYPE_CLASS_TEXT);
			setTransformationMethod(PasswordTransformationMethod.getInstance());
			break;
		case 3:
			setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		default:
			break;
		}
	}

	public void setVisible(boolean isvisible) 
	{
		// Only true changes the view's visibility; false only records the flag.
		isVisible = isvisible;
		if (isVisible)
		setVisibility(View.VISIBLE);
	}
	public void end()
	{
		for (int i = 0; i < TemMidlet.allField.size(); i++)
		{
			if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
				((TField) TemMidlet.allField.elementAt(i)).setText(getString());
				((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
				((TemMidlet) TemCanvas.CanvasAct).update(2, this);
			}
		}
		setVisible(false);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Enter follows the same steps as action_Next_Done.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (isCloseKey) 
				hideSoftKeyboard();
			for (int i = 0; i < TemMidlet.allField.size(); i++)
			{
				if (((TField) TemMidlet.allField.elementAt(i)).ID == ID)
				{
					((TField) TemMidlet.allField.elementAt(i)).setText(getString());
					if (isCloseKey) {
						((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
						((TemMidlet) TemCanvas.CanvasAct).update(2, this);
					}
					else {
						((TemMidlet) TemCanvas.CanvasAct).update(4, this);
					}
				}
			}

			if (isCloseKey) {
				setVisible(false);
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			hideSoftKeyboard();
			// Back always clears the TField's focus, whatever isCloseKey holds.
			for (int i = 0; i < TemMidlet.allField.size(); i++)
			{
				if (((TField) TemMidlet.allField.elementAt(i)).ID == ID)
				{
					((TField) TemMidlet.allField.elementAt(i)).setText(getString());
					((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
					((TemMidlet) TemCanvas.CanvasAct).update(2, this);
				}
			}
			
			setVisible(false);
		}
		
		// The key is passed to the superclass after the game-side handling, even for Enter and
		// Back.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		if (!focused)
		{
			hideSoftKeyboard();
			// On focus loss the text is committed and update gets 2, but the TField's isFocus flag
			// is left unchanged.
			for (int i = 0; i < TemMidlet.allField.size(); i++)
			{
				if (((TField) TemMidlet.allField.elementAt(i)).ID == ID)
				{
					((TField) TemMidlet.allField.elementAt(i)).setText(getString());
					((TemMidlet) TemCanvas.CanvasAct).update(2, this);
				}
			}
			setVisible(false);
		}
		else {
			showSoftKeyboard();
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	private void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) TemCanvas.Context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
		// Called after every keyboard hide, including the one on focus loss.
		TemMidlet.instance .FullScreencall_TextBox();
	}
	
	private void showSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) TemCanvas.Context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(this, 0);
	}
}
