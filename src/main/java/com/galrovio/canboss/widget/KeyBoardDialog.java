/*
 * Shows a custom on-screen keyboard in a bottom dialog that edits one target EditText at a time:
 * onText inserts into it and key 201 deletes from it. Keys 200 and 205 pass 0 or 1, with the
 * current target, to the Func2 callback, and whatever field it returns becomes the new target. Key
 * 204 makes the callback's no-argument call and closes the dialog. setEditText swaps the target
 * and callback on an existing dialog.
 */
package com.galrovio.canboss.widget;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Func2;

public class KeyBoardDialog extends Dialog {

  public static final int TYPE_THE_PREVIOUS = 0;//表示上一个
  public static final int TYPE_THE_NEXT = 1;//表示下一个

  private EditText mInputTo;
  private Context mContext;
  private Func2<Integer,EditText, EditText> mCallBack;

  public KeyBoardDialog(Context context, EditText inputTo, Func2<Integer, EditText,EditText> call) {
    super(context, R.style.smart_dialog);
    this.mInputTo = inputTo;
    this.mContext = context;
    this.mCallBack = call;
    Window window = getWindow();
    window.setWindowAnimations(R.style.keyboard_enter_animation);
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setGravity(Gravity.START | Gravity.TOP);
    // The keyboard window does not take input focus, so the target field keeps its focus and
    // cursor while keys are pressed.
    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    setCanceledOnTouchOutside(true);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    // This BOTTOM gravity, set through the attributes after setGravity, replaces the START|TOP
    // above, so the keyboard spans the full width at the bottom of the screen.
    lp.gravity = Gravity.BOTTOM;
    window.setAttributes(lp);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_keyboard);
    final KeyboardView keyboardView = findViewById(R.id.kv_keyboard);
    keyboardView.setKeyboard(new Keyboard(mContext, R.xml.keyboard_view));
    keyboardView.setPreviewEnabled(false);
    keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
      @Override public void onKey(int i, int[] ints) {
        switch (i) {
          case 200://上一个
            if (mCallBack != null) {
              // The returned field replaces the target; if it is null, later inserts and deletes
              // do nothing until setEditText or another step sets a field.
              mInputTo = mCallBack.call(0,mInputTo);
            }
            break;
          case 201://删除
            if (mInputTo != null) {
              Editable editable = mInputTo.getText();
              int start = mInputTo.getSelectionStart();
              if (editable != null && editable.length() > 0) {
                // Removes only the single character before the selection start; e.g. "12.5" with
                // the cursor at 4 becomes "12.", and a cursor at 0 deletes nothing.
                if (start > 0) {
                  editable.delete(start - 1, start);
                }
              }
            }
            break;
          case 204://完成
            if (mCallBack != null) {
              mCallBack.call();
            }
            // The dialog closes even when no callback is set.
            dismiss();
            break;
          case 205://下一个
            if (mCallBack != null) {
              mInputTo = mCallBack.call(1,mInputTo);
            }
            break;
        }
      }

      @Override public void onPress(int i) {

      }

      @Override public void onRelease(int i) {

      }

      // Text keys arrive here rather than in onKey; the text goes in at the selection start, and
      // any selected text is left in place.
      @Override public void onText(CharSequence charSequence) {
        if (mInputTo != null) {
          //在光标位置插入文本
          mInputTo.getText()
              .insert(mInputTo.getSelectionStart(), charSequence.toString());
        }
      }

      @Override public void swipeLeft() {

      }

      @Override public void swipeRight() {

      }

      @Override public void swipeDown() {

      }

      @Override public void swipeUp() {

      }
    });
  }

  /**
   * Lets one dialog be reused for another field; the new callback handles every later key.
   */
  public void setEditText(EditText editText, Func2<Integer,EditText, EditText> call) {
    this.mInputTo = editText;
    this.mCallBack = call;
  }
}
