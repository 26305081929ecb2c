/*
 * Shows a text box with cancel and send buttons and returns the typed text to the caller. A
 * TextWatcher keeps the text within num characters and greys out the send button while the trimmed
 * text is empty. Send refuses blank input; otherwise it returns the text in the "data" extra with
 * RESULT_OK and closes. Cancel closes without setting a result.
 */
package com.dalberix.android.propertyservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.base.BaseActivity;
import com.dalberix.android.propertyservice.util.StringUtils;

public class EditScreenTextFloatActivity extends BaseActivity implements View.OnClickListener{
	private TextView cancel,send;
	 /**
	  * Maximum number of characters the text box keeps.
	  */
	 public int num = 50;
	private EditText uploadText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_text);
		
		cancel = findViewById(R.id.cancel);
		send = findViewById(R.id.send);
		uploadText=findViewById(R.id.edit);
		
		cancel.setOnClickListener(this);
		send.setOnClickListener(this);
		 uploadText.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the latest text so afterTextChanged can check its length.
				temp=s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed here, so input made only of spaces counts as empty.
				String uploadStr= uploadText.getText().toString().trim();
				if(uploadStr.length()>=1){
					send.setOnClickListener(EditScreenTextFloatActivity.this);
					send.setTextColor(getResources().getColor(android.R.color.black));
				}else{
					send.setClickable(false);
					send.setTextColor(getResources().getColor(R.color.text_more_gray));
				}
				int leftSum = num-s.length();
                selectionStart = uploadText.getSelectionStart();
                selectionEnd = uploadText.getSelectionEnd();
                // Past the limit, the character just before the cursor is deleted. For example,
                // typing a 51st character at the end puts the cursor at 51, and delete(50, 51)
                // removes it. The setText below fires this watcher again, but the text is then 50
                // long, so this branch is not entered a second time.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    uploadText.setText(s);
                    uploadText.setSelection(tempSelection);
                }
			}
		});
	}

	@Override
	public void initView() {		
	}

	@Override
	public void initData() {		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.send:
			// The untrimmed text is returned; isBlank stops text made only of spaces.
			String uploadStr= uploadText.getText().toString();
			if(StringUtils.isBlank(uploadStr)){
				showToast("拒绝不能为空！");
				return;
			}
			Intent intent=new Intent();
			intent.putExtra("data", uploadStr);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
