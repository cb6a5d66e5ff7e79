/*
 * Shows a text file. The "path" intent extra names the file, CommonFileUtil.getContent reads it,
 * and the resulting string goes into the TextView. The header title comes from
 * AppSession.menuname.
 */
package com.daldania.appexam.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.CommonFileUtil;

import java.io.File;

public class TxtViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_txt_view);
		
		setHeadTitle(AppSession.menuname);

		setReturnToClose();
		
		TextView txt_view = (TextView)findViewById(R.id.txt_view);
		
		String path = this.getIntent().getStringExtra("path");
		String content = CommonFileUtil.getContent(new File(path));
		
		txt_view.setText(content);
	}
	
}
