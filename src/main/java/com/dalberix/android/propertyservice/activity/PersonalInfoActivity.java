/*
 * Shows a profile screen where tapping the avatar opens a bottom popup with camera, gallery and
 * cancel choices. The activity itself handles these popup clicks and hands the chosen source to
 * ImageTools. The picked image comes back through onActivityResult, which forwards it to
 * ImageTools together with onBitmapCreateListener. The listener saves the bitmap to external
 * storage as "headPic", shows the resulting path or error text as a toast, and puts the bitmap
 * into the avatar view.
 */
package com.dalberix.android.propertyservice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.ly.quickdev.library.utils.ImageTools;
import com.ly.quickdev.library.view.CircleImageView;
import com.dalberix.android.propertyservice.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 个人资料.
 */
public class PersonalInfoActivity extends DevBaseActivity {
	ImageView back;
	TextView title;
	private CircleImageView circleImageView;
	private EditText etName;
	ImageTools imageTools;
	View popView;
	PopupWindow window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		etName = findViewById(R.id.et_name);
		title = findViewById(R.id.tv_title);
		title.setText("个人资料");
		back = findViewById(R.id.title_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		circleImageView = findViewById(R.id.iv_person_photo);
		imageTools = new ImageTools(this);
		imageTools.setShouldClip(true);
		circleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPop(v);
			}
		});
	}

	private void showPop(View v) {
		// Each call inflates a new view and builds a new window, replacing the fields that onClick
		// later dismisses.
		popView = getLayoutInflater().inflate(R.layout.my_pop, null);
		popView.findViewById(R.id.paizhao).setOnClickListener(this);
		popView.findViewById(R.id.xiangce).setOnClickListener(this);
		popView.findViewById(R.id.cancel).setOnClickListener(this);
		window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.popground)));
		window.showAtLocation(v, Gravity.BOTTOM, 100, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ImageTools turns the camera or gallery result into a bitmap and passes it to
		// onBitmapCreateListener.
		imageTools.onActivityResult(requestCode, resultCode, data,
				onBitmapCreateListener);
	}

	ImageTools.OnBitmapCreateListener onBitmapCreateListener = new ImageTools.OnBitmapCreateListener() {
		@Override
		public void onBitmapCreate(Bitmap bitmap, String path) {
			// A null bitmap is ignored, so the avatar and the stored file stay unchanged.
			if (bitmap != null) {
				PersonalInfoActivity.this.showToast(saveBitmap2file(bitmap,
						"headPic"));
				circleImageView.setImageBitmap(bitmap);
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// These cases rely on window having been set by showPop, which is the only place the popup
		// buttons get this listener.
		switch (v.getId()) {
		case R.id.cancel:
			window.dismiss();
			break;
		case R.id.paizhao:
			imageTools.openCamara();
			window.dismiss();
			break;
		case R.id.xiangce:
			imageTools.openGallery();
			window.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Writes bmp as JPEG at quality 100 into the dalberixComman folder under external storage,
	 * naming the file exactly path, with no extension added. It returns the absolute file path, or
	 * the failure text when the stream cannot be opened. An error while closing is only printed
	 * and the path is still returned.
	 */
	public String saveBitmap2file(Bitmap bmp, String path) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/dalberixComman/");
		if (!file.exists()) {
			file.mkdirs();
		}
		File f = new File(file.getAbsolutePath(), path);
		System.out.println(f.getName());
		try {
			stream = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "保存失败!";
		}
		bmp.compress(format, quality, stream);
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f.getAbsolutePath();
	}

}
