/*
 * A popup for editing up to five greeting lines that are stored in BaseApplication. The
 * constructor fills the five fields in order from the stored list and hides the empty ones. It
 * also wires an add button that reveals the first empty field, and a shared text watcher that
 * hides any field that becomes empty. Confirm collects the non-empty texts in field order, stores
 * them back, and dismisses. Cancel only dismisses. Each field switches its text color when it
 * gains or loses focus.
 */
package cn.gz.iletao.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.gz.iletao.R;
import cn.gz.iletao.base.BaseApplication;

import java.util.ArrayList;

public class GreetingsPopupwindow extends PopupWindow{
	private LinearLayout edCancel;
	private Button edConfom;
	private EditText edText_1,edText_2,edText_3,edText_4,edText_5;
	private ImageView addEdittext;
	/**
	 * Holds the five fields in their on-screen order; every loop below and the saved order depend
	 * on this order.
	 */
	private ArrayList<EditText> editTextList = new ArrayList<EditText>();
	public GreetingsPopupwindow(View contentView, int width, int height, final BaseApplication baseApplication) {
		super(contentView, width, height);
		edText_1 = (EditText) contentView.findViewById(R.id.ed_text_1);
		editTextList.add(edText_1);
		// Puts the cursor at the end of whatever text the layout gives the first field; this runs
		// before the stored greetings are set.
		edText_1.setSelection(edText_1.getText().length());
		edText_2 = (EditText) contentView.findViewById(R.id.ed_text_2);
		editTextList.add(edText_2);
		edText_3 = (EditText) contentView.findViewById(R.id.ed_text_3);
		editTextList.add(edText_3);
		edText_4 = (EditText) contentView.findViewById(R.id.ed_text_4);
		editTextList.add(edText_4);
		edText_5 = (EditText) contentView.findViewById(R.id.ed_text_5);
		editTextList.add(edText_5);
		ArrayList<String> greetings = baseApplication.getGreetingsMassage();
		for (int i = 0; i < editTextList.size(); i++) {
			// Greetings past the fifth are not shown, and missing ones clear their field, so two
			// stored greetings fill fields 1 and 2 and empty fields 3 to 5.
			editTextList.get(i).setText(i < greetings.size() ? greetings.get(i) : "");
		}
		addEdittext = (ImageView) contentView.findViewById(R.id.add_edittext);
		addEdittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reveals only the first field whose text is empty, one field per tap; when that
				// field is the fifth, the add button is hidden because no field remains.
				for (int i =  0;i < editTextList.size(); i++) {
					if (editTextList.get(i).getText().toString().equals("")) {
						editTextList.get(i).setVisibility(View.VISIBLE);
						editTextList.get(i).requestFocus();
						if (editTextList.get(i) == edText_5) {
							addEdittext.setVisibility(View.INVISIBLE);
						}
						break;
					}
				}
			}
		});
		// The fifth field comes last, so it decides the final state of the add button: if field 3
		// is empty and field 5 is filled, the button ends up invisible.
		for (int i = 0; i < editTextList.size(); i++) {
			if (editTextList.get(i).getText().toString().isEmpty()) {
				editTextList.get(i).setVisibility(View.INVISIBLE);
				addEdittext.setVisibility(View.VISIBLE);
			}else{
				if (editTextList.get(i) == edText_5) {
					addEdittext.setVisibility(View.INVISIBLE);
				}
			}
		}
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This runs for an edit in any of the five fields and checks all of them. An empty
				// fifth field becomes INVISIBLE and brings back the add button, while empty fields
				// 1 to 4 become GONE and give up their space in the layout.
				if (edText_5.getText().toString().isEmpty()) {
					edText_5.setVisibility(View.INVISIBLE);
					addEdittext.setVisibility(View.VISIBLE);
				}
				
				if (edText_1.getText().toString().isEmpty()) {
					edText_1.setVisibility(View.GONE);
				}
				if (edText_2.getText().toString().isEmpty()) {
					edText_2.setVisibility(View.GONE);
				}
				if (edText_3.getText().toString().isEmpty()) {
					edText_3.setVisibility(View.GONE);
				}
				if (edText_4.getText().toString().isEmpty()) {
					edText_4.setVisibility(View.GONE);
				}
				
			}
		};
		// The watcher is registered only after the initial fill and visibility pass, so filling
		// the fields does not trigger it.
		edText_1.addTextChangedListener(watcher);
		edText_2.addTextChangedListener(watcher);
		edText_3.addTextChangedListener(watcher);
		edText_4.addTextChangedListener(watcher);
		edText_5.addTextChangedListener(watcher);
		
		edConfom = (Button) contentView.findViewById(R.id.confom);
		edCancel = (LinearLayout) contentView.findViewById(R.id.cancel);
		edConfom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> greetings = new ArrayList<String>();
				for (int i = 0; i < editTextList.size(); i++) {
					// Empty fields are skipped, so texts "a", "", "b" are saved as ["a", "b"] and
					// next time fill fields 1 and 2.
					if (!editTextList.get(i).getText().toString().equals("")) {
						greetings.add(editTextList.get(i).getText().toString());
					}
				}
				baseApplication.setGreetingsMassage(greetings);
				dismiss();
			}
		});
		
		edCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without writing anything back, so the stored greetings stay as they were.
				dismiss();
			}
		});
		
		
		// Each of the five fields gets the same pair of colors: one while it has focus and the
		// other after it loses focus.
		edText_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edText_1.setTextColor(Color.parseColor("#FFFFFF"));
				}else{
					edText_1.setTextColor(Color.parseColor("#9FB9CC"));
				}
			}
		});
		edText_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edText_2.setTextColor(Color.parseColor("#FFFFFF"));
				}else{
					edText_2.setTextColor(Color.parseColor("#9FB9CC"));
				}
			}
		});
		edText_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edText_3.setTextColor(Color.parseColor("#FFFFFF"));
				}else{
					edText_3.setTextColor(Color.parseColor("#9FB9CC"));
				}
			}
		});
		edText_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edText_4.setTextColor(Color.parseColor("#FFFFFF"));
				}else{
					edText_4.setTextColor(Color.parseColor("#9FB9CC"));
				}
			}
		});
		edText_5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edText_5.setTextColor(Color.parseColor("#FFFFFF"));
				}else{
					edText_5.setTextColor(Color.parseColor("#9FB9CC"));
				}
			}
		});
	}
}
